// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The generator's terrain, with the blocks set or removed since kept on top. */
public class ServerLevel extends Level {
    private static final Logger LOGGER = LoggerFactory.getLogger(ServerLevel.class);
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final Map<BlockPos, BlockState> changed = new HashMap<>();
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder(59_999_968);
    private final RandomSource random;
    private LevelData.RespawnData respawnData;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, long seed) {
        super(dimension);
        this.server = server;
        this.chunkSource = new ServerChunkCache(generator);
        this.random = RandomSource.create(seed);
    }

    public MinecraftServer getServer() { return server; }

    public RegistryAccess registryAccess() { return server.registryAccess(); }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    public RandomSource getRandom() { return random; }

    public WorldBorder getWorldBorder() { return worldBorder; }

    public int getMinY() { return -64; }

    /**
     * Exclusive here, so blocks go up to 319; Minecraft's getMaxY is the highest block Y itself,
     * 319 in the overworld.
     */
    public int getMaxY() { return 320; }

    public LevelChunk getChunk(int x, int z) { return chunks.computeIfAbsent(new ChunkPos(x, z), ignored -> new LevelChunk()); }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = changed.get(pos);
        if (state != null) return state;
        if (pos.getY() < getMinY() || pos.getY() >= getMaxY()) return Blocks.AIR.defaultBlockState();
        return chunkSource.getGenerator().getBaseBlock(pos.getX(), pos.getY(), pos.getZ());
    }

    /** Sets the block, replacing any block entity there with the new block's own. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < getMinY() || pos.getY() >= getMaxY()) return false;
        changed.put(pos, state);
        Map<BlockPos, BlockEntity> entities = getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockEntities();
        if (entities.remove(pos) != null) LOGGER.info("Block entity removed at {}", pos);
        BlockEntity entity = state.getBlock().newBlockEntity(pos, state);
        if (entity != null) {
            entities.put(pos, entity);
            LOGGER.info("{} placed at {}", state, pos);
        }
        return true;
    }

    /**
     * Always air here; Minecraft leaves the old block's fluid, so a waterlogged block becomes
     * water.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    public BlockEntity getBlockEntity(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockEntities().get(pos); }

    /** One above the highest block in the column that the type stops at, or getMinY when there is none. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxY() - 1; y >= getMinY(); y--) {
            if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        }
        return getMinY();
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // Block coordinates go straight to getNoiseBiome here; Minecraft passes quarter-resolution
        // coordinates, with a seeded offset blending neighbouring cells.
        return chunkSource.getGenerator().getBiomeSource().getNoiseBiome(pos.getX(), pos.getY(), pos.getZ());
    }

    /**
     * Samples square rings around the origin every horizontalStep blocks out to radius, each point at
     * heights verticalStep apart, and returns the matching sample nearest the origin in the first ring
     * that has one, or null.
     */
    public Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> filter, BlockPos origin, int radius, int horizontalStep, int verticalStep) {
        // Minecraft instead returns the first match while spiralling outward, trying heights
        // nearest the origin's first, not the nearest sample of a ring.
        for (int ring = 0; ring <= radius; ring += horizontalStep) {
            Pair<BlockPos, Holder<Biome>> best = null;
            long bestDistance = Long.MAX_VALUE;
            for (int dx = -ring; dx <= ring; dx += horizontalStep) {
                int dzStep = Math.abs(dx) == ring ? horizontalStep : Math.max(1, 2 * ring);
                for (int dz = -ring; dz <= ring; dz += dzStep) {
                    for (int y = getMinY(); y < getMaxY(); y += verticalStep) {
                        BlockPos pos = new BlockPos(origin.getX() + dx, y, origin.getZ() + dz);
                        Holder<Biome> biome = getBiome(pos);
                        long distance = (long) dx * dx + (long) dz * dz + (long) (y - origin.getY()) * (y - origin.getY());
                        if (distance < bestDistance && filter.test(biome)) {
                            best = Pair.of(pos, biome);
                            bestDistance = distance;
                        }
                    }
                }
            }
            if (best != null) return best;
        }
        return null;
    }

    public LevelData.RespawnData getRespawnData() { return respawnData; }

    public void setRespawnData(LevelData.RespawnData respawnData) { this.respawnData = respawnData; }
}
