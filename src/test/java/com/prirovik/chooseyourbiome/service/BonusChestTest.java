/*
 * In worlds made with a bonus chest, the first biome choice must move the chest and its torches to
 * the new spawn's chunk. The move happens at most once, and a chest already in that chunk stays
 * put. Each choice is followed by an operator reset so Alex can choose again.
 */
package com.prirovik.chooseyourbiome.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirovik.chooseyourbiome.TestGame;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Worlds made with a bonus chest (by the world spawn), their only block entity. */
class BonusChestTest {
    private static BlockPos chestInChunkOf(ServerLevel level, BlockPos pos) {
        // Chunk coordinates are block coordinates shifted right by 4; the first block-entity key
        // is taken as the chest, or null for an empty chunk.
        return level.getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockEntities().keySet().stream().findFirst().orElse(null);
    }

    private static int torches(ServerLevel level, BlockPos chest) {
        int torches = 0;
        // Counts torches on the four horizontal sides, 0 to 4.
        for (Direction side : Direction.Plane.HORIZONTAL) torches += level.getBlockState(chest.relative(side)).is(Blocks.TORCH) ? 1 : 0;
        return torches;
    }

    /** Chooses, then an operator resets the choice; gives where the player was sent. */
    private static BlockPos chooseThenReset(TestGame game, String biome) {
        ChooseBiomeTest.choose(game, biome);
        BlockPos spawn = game.player.blockPosition();
        game.server.getCommands().performCommand(game.player.createCommandSourceStack(), "chooseyourbiome reset Alex");
        // The tick lets the reset take effect before the next choice.
        game.tick(1);
        return spawn;
    }

    @Test
    void theFirstChoiceMovesTheChestWithItsTorchesToTheNewSpawnOnce() {
        TestGame game = TestGame.start(true);
        ServerLevel level = game.server.overworld();
        BlockPos old = chestInChunkOf(level, game.player.blockPosition());
        assertTrue(torches(level, old) > 0);
        BlockPos desert = chooseThenReset(game, "minecraft:desert");
        BlockPos moved = chestInChunkOf(level, desert);
        assertTrue(level.getBlockState(moved).is(Blocks.CHEST) && torches(level, moved) > 0, "new chest with torches");
        assertTrue(level.getBlockState(old).isAir() && torches(level, old) == 0, "old chest and its torches gone");
        // The plains spawn gets no chest, so the chest is moved only once.
        assertNull(chestInChunkOf(level, chooseThenReset(game, "minecraft:plains")), "moved again");
        assertEquals(moved, chestInChunkOf(level, desert));
        game.stop();
    }

    @Test
    void aChestAlreadyInTheNewSpawnsChunkIsOnlyMarked() {
        TestGame game = TestGame.start(true);
        ServerLevel level = game.server.overworld();
        BlockPos spawn = game.player.blockPosition();
        BlockPos chest = chestInChunkOf(level, spawn);
        // Choosing the biome Alex already stands in keeps him at the spawn, whose chunk already
        // holds the chest.
        assertEquals(spawn, chooseThenReset(game, level.getBiome(spawn).unwrapKey().orElseThrow().identifier().toString()));
        // The chest still counts as handled, so the later desert choice does not move it.
        assertNull(chestInChunkOf(level, chooseThenReset(game, "minecraft:desert")), "moved after all");
        assertEquals(chest, chestInChunkOf(level, spawn));
        game.stop();
    }
}
