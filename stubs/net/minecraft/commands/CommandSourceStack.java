// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: a player, with its permission level. */
public final class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public MinecraftServer getServer() { return player.level().getServer(); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** To the source; when broadcast, also to every other operator, in grey as [name: message]. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component shown = message.get();
        player.sendSystemMessage(shown);
        if (!broadcastToAdmins) return;
        for (ServerPlayer other : getServer().getPlayerList().getPlayers()) {
            if (other != player && other.permissionLevel() >= Commands.LEVEL_GAMEMASTERS) {
                other.sendSystemMessage(Component.literal("[" + player.getScoreboardName() + ": " + shown.getString() + "]").withColor(0xAAAAAA));
            }
        }
    }

    public void sendFailure(Component message) { player.sendSystemMessage(Component.empty().append(message).withColor(0xFF5555)); }
}
