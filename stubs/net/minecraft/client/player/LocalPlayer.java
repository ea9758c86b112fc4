// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** The client's own player; what it is sent lands in the chat. */
public final class LocalPlayer extends Player {
    public LocalPlayer(UUID uuid, String name) { super(uuid, name, null, Vec3.ZERO); }
}
