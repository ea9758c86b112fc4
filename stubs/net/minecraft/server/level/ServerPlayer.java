// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    /** The client this player is played from; null for none. */
    public Connection connection;
    private final int permissionLevel;
    private RespawnConfig respawnConfig;

    public ServerPlayer(ServerLevel level, UUID uuid, String name, Vec3 position, int permissionLevel) {
        super(uuid, name, level, position);
        this.permissionLevel = permissionLevel;
    }

    @Override
    public ServerLevel level() { return (ServerLevel) level; }

    public int permissionLevel() { return permissionLevel; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, permissionLevel); }

    /** Moves the player, into another level when given one; returns whether it did. */
    public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean resetCamera) {
        this.level = target;
        teleportTo(x, y, z);
        setRot(yRot, xRot);
        return true;
    }

    /** Kept, and shown in the chat of this player's client. */
    @Override
    public void sendSystemMessage(Component message) {
        super.sendSystemMessage(message);
        if (connection != null) connection.clientPlayer.sendSystemMessage(message);
    }

    public void setRespawnPosition(RespawnConfig config, boolean showMessage) { this.respawnConfig = config; }

    public RespawnConfig getRespawnConfig() { return respawnConfig; }

    /** A personal respawn point; forced means it is used even without a bed there. */
    public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) {}
}
