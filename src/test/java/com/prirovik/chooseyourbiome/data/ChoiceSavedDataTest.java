/*
 * Writes choices through a running game, or by hand into the world's data file, then restarts on
 * the same folder. The choices are read back through the service and the saved-data object.
 */
package com.prirovik.chooseyourbiome.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirovik.chooseyourbiome.TestGame;
import com.prirovik.chooseyourbiome.network.ModPayloads;
import com.prirovik.chooseyourbiome.service.ChooseYourBiomeService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;

/** Saved choices as a new server on the same world folder reads them back. */
class ChoiceSavedDataTest {
    @Test
    void theChoiceAndTheBonusChestFlagAreReadBackAfterARestart() {
        TestGame game = TestGame.start(true);
        ClientPacketDistributor.sendToServer(new ModPayloads.ChooseBiomePayload("minecraft:plains"));
        // Read straight after the send with no tick in between; the stored coordinates must match
        // it after the restart.
        BlockPos spawn = game.player.blockPosition();
        game = game.restart();
        assertEquals(new PlayerBiomeChoice("minecraft:plains", "minecraft:overworld", spawn.getX(), spawn.getY(), spawn.getZ()),
                ChooseYourBiomeService.choice(game.player).orElseThrow());
        // In a bonus-chest world the first choice marks the chest handled, and that flag must
        // survive the save.
        assertTrue(data(game).isBonusChestHandled());
        game.stop();
    }

    @Test
    void badEntriesAreSkippedWhileTheOthersLoad() throws Exception {
        TestGame game = TestGame.start(false);
        UUID badBiome = UUID.randomUUID();
        // The saved data reads this file under world/data; it is written while the first server
        // runs and read by the restarted one.
        Path file = Files.createDirectories(game.folder.resolve("world/data")).resolve("chooseyourbiome_player_choices.json");
        // One entry has a bad player id and one a bad biome id; both must be skipped without
        // losing the third, valid entry.
        Files.writeString(file, """
                {"choices": [
                  {"player": "not-a-uuid", "biome": "minecraft:desert", "dimension": "minecraft:overworld", "x": 1, "y": 2, "z": 3},
                  {"player": "%s", "biome": "Not A Biome", "dimension": "minecraft:overworld", "x": 1, "y": 2, "z": 3},
                  {"player": "%s", "biome": "minecraft:forest", "dimension": "minecraft:overworld", "x": 10, "y": 64, "z": -20}
                ], "bonusChestHandled": false}""".formatted(badBiome, game.player.getUUID()));
        game = game.restart();
        // The loaded entry counts as a choice, so no screen opens on rejoin.
        assertNull(game.client.gui.screen());
        assertEquals(new PlayerBiomeChoice("minecraft:forest", "minecraft:overworld", 10, 64, -20),
                ChooseYourBiomeService.choice(game.player).orElseThrow());
        assertFalse(data(game).hasCompleted(badBiome));
        game.stop();
    }

    private static ChoiceSavedData data(TestGame game) {
        // Fetches the instance the server already holds for this type.
        return game.server.getDataStorage().computeIfAbsent(ChoiceSavedData.TYPE);
    }
}
