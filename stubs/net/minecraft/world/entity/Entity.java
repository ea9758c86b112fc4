// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final UUID uuid;
    protected Level level;
    private Vec3 position;
    private Vec3 deltaMovement = Vec3.ZERO;
    public double fallDistance;
    private float yRot;
    private float xRot;

    protected Entity(UUID uuid, Level level, Vec3 position) {
        this.uuid = uuid;
        this.level = level;
        this.position = position;
    }

    public UUID getUUID() { return uuid; }

    public Level level() { return level; }

    public Vec3 position() { return position; }

    public BlockPos blockPosition() { return BlockPos.containing(position.x(), position.y(), position.z()); }

    /**
     * Only sets the stored position; Minecraft also tells a player's client.
     */
    public void teleportTo(double x, double y, double z) { position = new Vec3(x, y, z); }

    /**
     * Never applied to the position here, unlike Minecraft's tick.
     */
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    public void resetFallDistance() { fallDistance = 0; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public abstract Component getDisplayName();
}
