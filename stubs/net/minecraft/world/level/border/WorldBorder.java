// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** A square border centred on 0, 0. */
public final class WorldBorder {
    private final double halfSize;

    public WorldBorder(double size) { this.halfSize = size / 2; }

    public boolean isWithinBounds(BlockPos pos) {
        return pos.getX() + 1 > -halfSize && pos.getX() < halfSize && pos.getZ() + 1 > -halfSize && pos.getZ() < halfSize;
    }
}
