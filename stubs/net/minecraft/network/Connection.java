// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** The link between the local client's player and its player on the integrated server. */
public final class Connection {
    public final Player clientPlayer;
    /** Replaced by the server when the player entity is (on respawn). */
    public ServerPlayer serverPlayer;

    public Connection(Player clientPlayer, ServerPlayer serverPlayer) {
        this.clientPlayer = clientPlayer;
        this.serverPlayer = serverPlayer;
    }
}
