/*
 * Moves the vanilla bonus chest to a player's chosen spawn, at most once per world. It acts only
 * when the world was created with bonus chests on and the saved data has not yet marked the chest
 * as handled. It looks for the old chest in the chunk holding the world respawn point and places a
 * fresh bonus chest feature at the new spawn. Only after that placement succeeds does it remove
 * the old chest with its side torches and set the handled flag.
 */
package com.prirovik.chooseyourbiome.service;

import com.prirovik.chooseyourbiome.ChooseYourBiome;
import com.prirovik.chooseyourbiome.data.ChoiceSavedData;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.features.MiscOverworldFeatures;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

final class BonusChestRelocator {
    private BonusChestRelocator() {
    }

    static void relocateIfNeeded(
            final ServerLevel level,
            final BlockPos finalSpawn,
            final ChoiceSavedData savedData
    ) {
        // Once the flag is set, every later selection by any player skips relocation, so only the
        // first successful relocation moves the chest.
        if (savedData.isBonusChestHandled()
                || !level.getServer().getWorldGenSettings().options().generateBonusChest()) {
            return;
        }

        // Only the chunk containing the world respawn position is searched. A chest that lies in a
        // neighbouring chunk is not found, and is then left in place.
        final ChunkPos originalSpawnChunk = ChunkPos.containing(level.getRespawnData().pos());
        final Optional<BlockPos> originalChestPosition = findBonusChest(level, originalSpawnChunk);
        final ChunkPos finalSpawnChunk = ChunkPos.containing(finalSpawn);
        // The existing chest already sits in the final spawn chunk, so nothing has to move.
        if (originalChestPosition.isPresent()
                && ChunkPos.containing(originalChestPosition.orElseThrow()).equals(finalSpawnChunk)) {
            savedData.markBonusChestHandled();
            return;
        }

        // The configured bonus-chest feature is looked up from the registry and placed at the
        // final spawn. A missing registry or a missing entry both end as false, the same as a
        // refused placement.
        final boolean placed = level.registryAccess()
                .lookup(Registries.CONFIGURED_FEATURE)
                .flatMap(features -> features.get(MiscOverworldFeatures.BONUS_CHEST))
                .map(feature -> feature.value().place(
                        level,
                        level.getChunkSource().getGenerator(),
                        level.getRandom(),
                        finalSpawn
                ))
                .orElse(false);
        // The flag stays unset on failure, so the next completed selection tries again, and the
        // old chest is kept.
        if (!placed) {
            ChooseYourBiome.LOGGER.warn(
                    "Could not place the vanilla bonus chest near final spawn {}",
                    finalSpawn
            );
            return;
        }

        // The old chest is removed only after the new one exists, and only if one was found.
        originalChestPosition.ifPresent(position -> removeOriginalChest(level, position));
        savedData.markBonusChestHandled();
    }

    private static Optional<BlockPos> findBonusChest(
            final ServerLevel level,
            final ChunkPos chunkPosition
    ) {
        final LevelChunk chunk = level.getChunk(chunkPosition.x(), chunkPosition.z());
        // Only a chest block entity whose loot table is the spawn bonus chest table qualifies. If
        // several match, the first in the chunk's block-entity map is taken.
        return chunk.getBlockEntities().values().stream()
                .filter(blockEntity -> blockEntity.getBlockState().is(Blocks.CHEST))
                .filter(blockEntity -> blockEntity instanceof RandomizableContainer container
                        && BuiltInLootTables.SPAWN_BONUS_CHEST.equals(container.getLootTable()))
                .map(BlockEntity::getBlockPos)
                .findFirst();
    }

    private static void removeOriginalChest(final ServerLevel level, final BlockPos chestPosition) {
        level.removeBlock(chestPosition, false);
        // Only plain torch blocks in the four cells directly north, south, east and west of the
        // old chest are removed.
        for (final Direction direction : Direction.Plane.HORIZONTAL) {
            final BlockPos torchPosition = chestPosition.relative(direction);
            if (level.getBlockState(torchPosition).is(Blocks.TORCH)) {
                level.removeBlock(torchPosition, false);
            }
        }
    }
}
