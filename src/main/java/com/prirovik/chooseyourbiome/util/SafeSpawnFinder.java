/*
 * Searches for a spot to stand inside a target biome near a located position, first at the
 * position's own column and then on outward rings of sample columns, returning the first column
 * that passes. Each column is tried at the top motion-blocking height (leaves ignored), then at
 * the world-surface height if that differs. A height passes only inside build limits and the world
 * border, in the target biome, on a solid dry non-leaf floor, with free feet and head, no listed
 * hazard block in the surrounding 3x3x3, and no neighbour column more than 4 blocks higher or
 * lower. The result is empty if nothing within 192 blocks qualifies.
 */
package com.prirovik.chooseyourbiome.util;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SafeSpawnFinder {
	private static final int RING_STEP = 6;
	private static final int MAX_RING_RADIUS = 192;
	private static final int MIN_SAMPLES_PER_RING = 16;
	private static final int MAX_SAMPLES_PER_RING = 48;
	private static final int MAX_NEIGHBOR_HEIGHT_DELTA = 4;

	private SafeSpawnFinder() {}

	public static Optional<BlockPos> find(ServerLevel level, BlockPos locatedPosition, ResourceKey<Biome> targetBiome) {
		Optional<BlockPos> center = checkColumn(level, locatedPosition.getX(), locatedPosition.getZ(), targetBiome);

		if (center.isPresent()) {
			return center;
		}

		// Rings sit every 6 blocks, from 6 out to 192, so at most 32 rings are sampled after the
		// centre.
		for (int radius = RING_STEP; radius <= MAX_RING_RADIUS; radius += RING_STEP) {
			// roughly one sample every 9 blocks along the ring
			int circumference = (int) Math.ceil((2.0D * Math.PI * radius) / 9.0D);
			// Radius 6 gives ceil(4.19) = 5, which is raised to 16. Radius 60 gives ceil(41.89) =
			// 42. Radius 96 gives 68, which is capped at 48.
			int samples = Math.clamp(circumference, MIN_SAMPLES_PER_RING, MAX_SAMPLES_PER_RING);
			// Odd rings (radius/6 odd) are turned by half the angular spacing, so their samples
			// fall between those of neighbouring rings. Radius 6 is ring 1, giving an offset of
			// π/samples.
			double ringOffset = ((radius / RING_STEP) & 1) == 0 ? 0.0D : Math.PI / samples;

			for (int sample = 0; sample < samples; sample++) {
				double angle = ((2.0D * Math.PI * sample) / samples) + ringOffset;
				int x = locatedPosition.getX() + (int) Math.round(Math.cos(angle) * radius);
				int z = locatedPosition.getZ() + (int) Math.round(Math.sin(angle) * radius);
				Optional<BlockPos> safe = checkColumn(level, x, z, targetBiome);

				if (safe.isPresent()) {
					return safe;
				}
			}
		}

		return Optional.empty();
	}

	private static Optional<BlockPos> checkColumn(ServerLevel level, int x, int z, ResourceKey<Biome> targetBiome) {
		// Makes sure the chunk holding the column is loaded before heights and blocks are read.
		// Shifting by 4 turns block coordinates into chunk coordinates, e.g. x = 37 becomes chunk
		// 2.
		level.getChunk(x >> 4, z >> 4);

		// The heightmap value is the first y above the top counted block, so it is used directly
		// as the feet position.
		int motionBlockingY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
		Optional<BlockPos> upperSolid = checkAtHeight(level, x, motionBlockingY, z, targetBiome);

		if (upperSolid.isPresent()) {
			return upperSolid;
		}

		int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);

		// WORLD_SURFACE also counts leaves and non-blocking blocks, so this second try only
		// happens when such blocks sit above the first height.
		if (surfaceY != motionBlockingY) {
			return checkAtHeight(level, x, surfaceY, z, targetBiome);
		}

		return Optional.empty();
	}

	private static Optional<BlockPos> checkAtHeight(
			ServerLevel level,
			int x,
			int y,
			int z,
			ResourceKey<Biome> targetBiome
	) {
		BlockPos feet = new BlockPos(x, y, z);

		// Both the feet (y) and the head (y + 1) must lie strictly inside the world's build range.
		if (y <= level.getMinY() || y + 1 >= level.getMaxY()) {
			return Optional.empty();
		}

		if (!level.getWorldBorder().isWithinBounds(feet)) {
			return Optional.empty();
		}

		// The biome is tested at the feet, so a ring sample can fail here even when it is close to
		// the located position.
		if (!level.getBiome(feet).is(targetBiome)) {
			return Optional.empty();
		}

		BlockPos floor = feet.below();
		BlockPos head = feet.above();
		BlockState floorState = level.getBlockState(floor);

		if (!isSafeFloor(level, floor, floorState)) {
			return Optional.empty();
		}

		if (!hasFreeSpace(level, feet, level.getBlockState(feet))) {
			return Optional.empty();
		}

		if (!hasFreeSpace(level, head, level.getBlockState(head))) {
			return Optional.empty();
		}

		// Covers all 27 blocks around the feet, including the floor, the head and the diagonals.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				for (int dy = -1; dy <= 1; dy++) {
					BlockState nearby = level.getBlockState(feet.offset(dx, dy, dz));

					if (isDangerous(nearby.getBlock())) {
						return Optional.empty();
					}
				}
			}
		}

		int east = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x + 1, z);
		int west = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x - 1, z);
		int south = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z + 1);
		int north = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z - 1);

		// With y = 70, a neighbour height of 75 gives a delta of 5, which rejects cliff edges and
		// pits.
		if (Math.abs(east - y) > MAX_NEIGHBOR_HEIGHT_DELTA
				|| Math.abs(west - y) > MAX_NEIGHBOR_HEIGHT_DELTA
				|| Math.abs(south - y) > MAX_NEIGHBOR_HEIGHT_DELTA
				|| Math.abs(north - y) > MAX_NEIGHBOR_HEIGHT_DELTA) {
			return Optional.empty();
		}

		return Optional.of(feet.immutable());
	}

	private static boolean isSafeFloor(ServerLevel level, BlockPos floor, BlockState state) {
		return !state.getCollisionShape(level, floor).isEmpty()
				&& state.getFluidState().isEmpty()
				&& !state.is(BlockTags.LEAVES)
				&& !isDangerous(state.getBlock());
	}

	/**
	 * Blocks without collision, such as tall grass, count as free space. A sweet berry bush also
	 * has no collision but is still rejected by the hazard check.
	 */
	private static boolean hasFreeSpace(ServerLevel level, BlockPos pos, BlockState state) {
		return state.getFluidState().isEmpty()
				&& state.getCollisionShape(level, pos).isEmpty()
				&& !isDangerous(state.getBlock());
	}

	private static boolean isDangerous(Block block) {
		return block == Blocks.LAVA
				|| block == Blocks.FIRE
				|| block == Blocks.SOUL_FIRE
				|| block == Blocks.MAGMA_BLOCK
				|| block == Blocks.CACTUS
				|| block == Blocks.SWEET_BERRY_BUSH
				|| block == Blocks.WITHER_ROSE
				|| block == Blocks.POWDER_SNOW
				|| block == Blocks.CAMPFIRE
				|| block == Blocks.SOUL_CAMPFIRE;
	}
}
