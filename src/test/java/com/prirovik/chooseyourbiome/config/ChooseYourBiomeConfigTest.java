/*
 * Loads TOML files through the mod's config spec. The tests check that invalid values fall back to
 * defaults while valid ones are read, that corrections are written back, and that a missing file
 * is created with defaults and comments.
 */
package com.prirovik.chooseyourbiome.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChooseYourBiomeConfigTest {
    /**
     * A new temporary folder per test, so each load starts from an absent or handwritten file.
     */
    @TempDir
    Path folder;

    @AfterEach
    void loadDefaults() {
        // Loading a file that does not exist writes defaults there and resets every value, so the
        // next test does not inherit these settings.
        ChooseYourBiomeConfig.SPEC.load(folder.resolve("defaults/chooseyourbiome-common.toml"));
    }

    @Test
    void badValuesAreCorrectedAndTheRestIsRead() throws Exception {
        Path file = folder.resolve("chooseyourbiome-common.toml");
        Files.writeString(file, """
                maximumSearchRadius = 500000
                allowModdedBiomes = false
                protectPlayerWhileChoosing = "no"
                allowRandomSelection = false
                setPersonalRespawnPoint = false
                biomeBlacklist = ["minecraft:desert", "Not An Id!"]
                """);

        ChooseYourBiomeConfig.SPEC.load(file);

        // 500000 is out of range and falls back to the default 20000; the string "no" is not a
        // boolean, so protection stays at its default true.
        assertEquals(20_000, ChooseYourBiomeConfig.maximumSearchRadius());
        assertFalse(ChooseYourBiomeConfig.allowModdedBiomes());
        assertTrue(ChooseYourBiomeConfig.protectPlayerWhileChoosing());
        assertFalse(ChooseYourBiomeConfig.allowRandomSelection());
        assertFalse(ChooseYourBiomeConfig.setPersonalRespawnPoint());
        // One bad id replaces the whole list with the default, dropping the valid desert entry
        // too.
        assertEquals(List.of("minecraft:deep_dark"), ChooseYourBiomeConfig.biomeBlacklist());
        String saved = Files.readString(file);
        assertTrue(saved.contains("maximumSearchRadius = 20000"), saved);
        assertTrue(saved.contains("allowRandomSelection = false"), saved);
        assertFalse(saved.contains("Not An Id!"), saved);
    }

    @Test
    void anAbsentFileIsWrittenWithDefaultsAndComments() throws Exception {
        // The config folder does not exist yet, so loading must create it as well as the file.
        Path file = folder.resolve("config/chooseyourbiome-common.toml");

        ChooseYourBiomeConfig.SPEC.load(file);

        String written = Files.readString(file);
        assertTrue(written.contains("#Maximum biome search radius in blocks."), written);
        assertTrue(written.contains("maximumSearchRadius = 20000"), written);
        assertTrue(written.contains("#Biome identifiers that must not be offered."), written);
        assertTrue(written.contains("biomeBlacklist = [\"minecraft:deep_dark\"]"), written);
        assertEquals(20_000, ChooseYourBiomeConfig.maximumSearchRadius());
        assertTrue(ChooseYourBiomeConfig.allowRandomSelection());
    }
}
