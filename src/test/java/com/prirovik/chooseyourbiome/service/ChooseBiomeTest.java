/*
 * Sends choices as the screen does and checks what follows. A valid choice lands the player on a
 * solid block in that biome with room for feet and head, and is stored. A second choice, a
 * malformed id or a biome that is not offered each gets its own refusal message.
 */
package com.prirovik.chooseyourbiome.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirovik.chooseyourbiome.TestGame;
import com.prirovik.chooseyourbiome.network.ModPayloads;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;

class ChooseBiomeTest {
    /** Sent as the screen does; the last chat line once the screen has faded out. */
    static String choose(TestGame game, String biome) {
        ClientPacketDistributor.sendToServer(new ModPayloads.ChooseBiomePayload(biome));
        game.tick(15);
        // Null when no chat line arrived at all.
        return game.client.player.messages.isEmpty() ? null : game.client.player.messages.getLast().getString();
    }

    @Test
    void aChoiceMovesThePlayerToASafeSpotInThatBiomeAndIsRecorded() {
        TestGame game = TestGame.start(false);
        assertEquals("Welcome to Desert! Your journey begins here.", choose(game, "minecraft:desert"));
        ServerLevel level = game.server.overworld();
        BlockPos feet = game.player.blockPosition();
        // The biome at the player's feet must be the chosen one.
        assertEquals("minecraft:desert", level.getBiome(feet).unwrapKey().orElseThrow().identifier().toString());
        assertTrue(level.getBlockState(feet.below()).getBlock().hasCollision()
                && level.getBlockState(feet).isAir() && level.getBlockState(feet.above()).isAir(), "floor solid, feet and head free");
        assertEquals("minecraft:desert", ChooseYourBiomeService.choice(game.player).orElseThrow().biomeId());
        // Once a choice is recorded, another is refused.
        assertEquals("You have already chosen a biome.", choose(game, "minecraft:plains"));
        game.stop();
    }

    @Test
    void aBadChoiceGetsItsErrorAndIsNotRecorded() {
        TestGame game = TestGame.start(false);
        game.client.gui.setScreen(null); // without the screen, errors land in the chat
        assertEquals("That is not a valid biome identifier.", choose(game, "Not A Biome"));
        // A well-formed id for a biome that is not offered gets a different message than a
        // malformed id.
        assertEquals("That biome cannot be chosen.", choose(game, "minecraft:ocean"));
        assertTrue(ChooseYourBiomeService.choice(game.player).isEmpty());
        game.stop();
    }
}
