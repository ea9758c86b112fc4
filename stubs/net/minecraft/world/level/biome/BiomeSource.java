// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.biome;

import java.util.Set;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
    /** Every biome that this source can place. */
    public abstract Set<Holder<Biome>> possibleBiomes();

    /** The biome at a block position. */
    public abstract Holder<Biome> getNoiseBiome(int x, int y, int z);
}
