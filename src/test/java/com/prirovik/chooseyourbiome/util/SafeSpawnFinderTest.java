/*
 * Checks SafeSpawnFinder.find on the spawn cell's flat land, counting a spot as accepted only when
 * find returns that very spot. A neighbour four blocks higher is allowed but five is not, and a
 * spot on leaves or in the next cell's biome is refused. Lava diagonally beside a centre moves the
 * result about six blocks away.
 */
package com.prirovik.chooseyourbiome.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirovik.chooseyourbiome.TestGame;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Spots on the flat land (feet at y 64) of the spawn cell, x and z 0 to 255. */
class SafeSpawnFinderTest {
    @Test
    void aRejectedSpotGivesWayToOneOnTheFirstRing() {
        TestGame game = TestGame.start(false);
        ServerLevel level = game.server.overworld();
        ResourceKey<Biome> biome = level.getBiome(new BlockPos(40, 64, 40)).unwrapKey().orElseThrow();
        // An empty result and a moved spot both count as a rejection.
        Predicate<BlockPos> accepted = feet -> SafeSpawnFinder.find(level, feet, biome).equals(Optional.of(feet));
        // Stone from y 64 to 67 at x 41 makes a neighbouring column whose top is four blocks above
        // the feet; the next stone makes it five.
        for (int y = 64; y <= 67; y++) level.setBlock(new BlockPos(41, y, 40), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(accepted.test(new BlockPos(40, 64, 40)), "a neighbour 4 higher");
        level.setBlock(new BlockPos(41, 68, 40), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(accepted.test(new BlockPos(40, 64, 40)), "5 higher");
        level.setBlock(new BlockPos(120, 64, 40), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        assertFalse(accepted.test(new BlockPos(120, 65, 40)), "on leaves");
        assertFalse(accepted.test(new BlockPos(-2, 64, 40)), "in the next cell's biome");

        BlockPos centre = new BlockPos(80, 64, 40);
        level.setBlock(centre.offset(1, 0, 1), Blocks.LAVA.defaultBlockState(), 3);
        BlockPos found = SafeSpawnFinder.find(level, centre, biome).orElseThrow();
        // The horizontal distance is rounded, so a spot 4 along x and 4 along z, about 5.66 away,
        // also counts as 6.
        assertEquals(6, Math.round(Math.hypot(found.getX() - centre.getX(), found.getZ() - centre.getZ())), "lava beside: " + found);
        game.stop();
    }
}
