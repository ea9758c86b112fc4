// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.phys.shapes;

/** Only whether a block has a collision box matters here. */
public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape();
    public static final VoxelShape BLOCK = new VoxelShape();

    private VoxelShape() {}

    public boolean isEmpty() { return this == EMPTY; }
}
