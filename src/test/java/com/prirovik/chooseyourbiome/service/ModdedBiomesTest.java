/*
 * Checks that a biome registered under another namespace is offered only when the config allows
 * it. Each round loads a config, has Alex log in again, searches "othermod" and reads the visible
 * row labels. Turning modded biomes off or blacklisting the biome leaves no row, and the defaults
 * leave one row. Choosing that row places Alex in the biome and stores it as his choice.
 */
package com.prirovik.chooseyourbiome.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.prirovik.chooseyourbiome.TestGame;
import com.prirovik.chooseyourbiome.client.widget.BiomeRowButton;
import com.prirovik.chooseyourbiome.config.ChooseYourBiomeConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.Test;

class ModdedBiomesTest {
    /** Alex leaves (the screen goes too) and logs in again: the rows that searching "othermod" leaves. */
    private static List<String> offeredOnLogin(TestGame game) {
        game.server.getPlayerList().remove(game.server.getPlayerList().getPlayerByName("Alex"));
        // Clearing the screen first means the screen read below was opened by this login, not left
        // from the last round.
        game.client.gui.setScreen(null);
        Main.join(game.server, game.client, "Alex", 4);
        var widgets = game.client.gui.screen().children();
        widgets.stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).findFirst().orElseThrow().setValue("othermod");
        // Only visible row buttons count, so rows that the search hides are left out.
        return widgets.stream().filter(row -> row instanceof BiomeRowButton && row.visible).map(row -> row.getMessage().getString()).toList();
    }

    @Test
    void anotherModsBiomeIsOfferedUnlessOffOrBlacklisted() throws IOException {
        TestGame game = TestGame.start(false);
        game.server.registryAccess().<Biome>lookupOrThrow(Registries.BIOME).register(Identifier.parse("othermod:crystal_fields"), new Biome(0.5F, true));
        try {
            for (String toml : List.of("allowModdedBiomes = false", "biomeBlacklist = [\"othermod:crystal_fields\"]")) {
                // Each setting goes alone into a fresh temp file, and the setting text is the
                // assertion message, so a failure names its round.
                ChooseYourBiomeConfig.SPEC.load(Files.writeString(Files.createTempFile(game.folder, "common", ".toml"), toml));
                assertEquals(List.of(), offeredOnLogin(game), toml);
            }
            ChooseYourBiomeConfig.SPEC.load(game.folder.resolve("defaults.toml"));
            assertEquals(List.of("biome.othermod.crystal_fields"), offeredOnLogin(game));
            ChooseBiomeTest.choose(game, "othermod:crystal_fields");
            ServerPlayer alex = game.server.getPlayerList().getPlayerByName("Alex");
            assertEquals("othermod:crystal_fields", alex.level().getBiome(alex.blockPosition()).unwrapKey().orElseThrow().identifier().toString());
            assertEquals("othermod:crystal_fields", ChooseYourBiomeService.choice(alex).orElseThrow().biomeId());
        } finally {
            // SPEC is a static field, so the defaults are loaded again even when an assertion
            // fails, and a round's setting is not left for later tests.
            ChooseYourBiomeConfig.SPEC.load(game.folder.resolve("defaults.toml"));
            game.stop();
        }
    }
}
