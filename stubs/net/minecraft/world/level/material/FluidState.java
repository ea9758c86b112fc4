// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
    public static final FluidState EMPTY = new FluidState(true);
    public static final FluidState SOURCE = new FluidState(false);
}
