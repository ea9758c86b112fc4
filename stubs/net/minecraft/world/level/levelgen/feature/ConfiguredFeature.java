// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** A placeable world feature; FC and F stand for its config and feature types, unused here. */
public final class ConfiguredFeature<FC, F> {
    public interface Placer {
        boolean place(ServerLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin);
    }

    private final Placer placer;

    public ConfiguredFeature(Placer placer) { this.placer = placer; }

    /** Returns whether the feature was placed. */
    public boolean place(ServerLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return placer.place(level, generator, random, origin);
    }
}
