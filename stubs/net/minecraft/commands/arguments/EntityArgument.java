// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** One player, by name. */
public final class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {}

    public static EntityArgument player() { return new EntityArgument(); }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Only plain names are accepted, unlike Minecraft, whose EntityArgument also parses
        // @-selectors and UUIDs.
        if (!word.matches("[A-Za-z0-9_]{1,16}")) throw new CommandSyntaxException("Invalid name or UUID: " + word);
        return word;
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(context.getArgument(name, String.class));
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
