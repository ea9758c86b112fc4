// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.levelgen;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * The launcher's plain world: every registered biome in square cells of CELL blocks, picked by a
 * seeded hash; flat land (stone, dirt, a surface block that fits the biome, top at SURFACE) or,
 * in an ocean cell, water over sand. The cell at the origin is never ocean.
 */
public final class PlainChunkGenerator extends ChunkGenerator {
    public static final int CELL = 256;
    public static final int SURFACE = 63;

    public PlainChunkGenerator(Registry<Biome> biomes, long seed) { super(new CellBiomeSource(biomes, seed)); }

    @Override
    public BlockState getBaseBlock(int x, int y, int z) {
        String path = getBiomeSource().getNoiseBiome(x, y, z).unwrapKey().orElseThrow().identifier().getPath();
        boolean ocean = path.contains("ocean");
        Block block;
        if (y > SURFACE) block = Blocks.AIR;
        else if (ocean) block = y > SURFACE - 12 ? Blocks.WATER : y > SURFACE - 15 ? Blocks.SAND : Blocks.STONE;
        else if (y == SURFACE) block = surface(path);
        else block = y > SURFACE - 4 ? Blocks.DIRT : Blocks.STONE;
        return block.defaultBlockState();
    }

    private static Block surface(String path) {
        if (path.contains("desert") || path.contains("badlands")) return Blocks.SAND;
        if (path.contains("snow") || path.contains("ice")) return Blocks.SNOW_BLOCK;
        return Blocks.GRASS_BLOCK;
    }

    private static final class CellBiomeSource extends BiomeSource {
        private final Registry<Biome> biomes;
        private final long seed;
        private List<Holder<Biome>> cached = List.of();

        private CellBiomeSource(Registry<Biome> biomes, long seed) {
            this.biomes = biomes;
            this.seed = seed;
        }

        /**
         * Every biome in the registry, not only those of one dimension as with Minecraft's
         * overworld source.
         */
        @Override
        public Set<Holder<Biome>> possibleBiomes() { return new LinkedHashSet<>(list()); }

        /**
         * Ignores y: each 256-block square cell has one biome at every height, unlike Minecraft's
         * climate noise, where biomes also vary with depth.
         */
        @Override
        public Holder<Biome> getNoiseBiome(int x, int y, int z) {
            List<Holder<Biome>> all = list();
            int cellX = Math.floorDiv(x, CELL);
            int cellZ = Math.floorDiv(z, CELL);
            long hash = (cellX * 0x9E3779B97F4A7C15L) ^ (cellZ * 0xC2B2AE3D27D4EB4FL) ^ seed;
            hash = (hash ^ (hash >>> 31)) * 0xBF58476D1CE4E5B9L;
            int index = (int) Math.floorMod(hash ^ (hash >>> 29), all.size());
            Holder<Biome> biome = all.get(index);
            if (cellX == 0 && cellZ == 0 && biome.unwrapKey().orElseThrow().identifier().getPath().contains("ocean")) biome = all.get((index + 1) % all.size());
            return biome;
        }

        private List<Holder<Biome>> list() {
            if (cached.size() != biomes.holders().size()) cached = new ArrayList<>(biomes.holders());
            return cached;
        }
    }
}
