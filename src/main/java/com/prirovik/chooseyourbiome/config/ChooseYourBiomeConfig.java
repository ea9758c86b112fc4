/*
 * Declares the mod's NeoForge config spec and exposes a static getter for each of its six
 * settings. A static initializer defines every value on one builder and only then builds SPEC, so
 * SPEC holds all six definitions. Each getter reads the current config value when it is called
 * rather than caching it. Blacklist entries must be strings that parse as identifiers before the
 * spec accepts them.
 */
package com.prirovik.chooseyourbiome.config;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ChooseYourBiomeConfig {
    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.IntValue MAXIMUM_SEARCH_RADIUS;
    private static final ModConfigSpec.BooleanValue ALLOW_MODDED_BIOMES;
    private static final ModConfigSpec.BooleanValue PROTECT_PLAYER_WHILE_CHOOSING;
    private static final ModConfigSpec.BooleanValue ALLOW_RANDOM_SELECTION;
    private static final ModConfigSpec.BooleanValue SET_PERSONAL_RESPAWN_POINT;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> BIOME_BLACKLIST;

    static {
        final var builder = new ModConfigSpec.Builder();

        // Defaults to 20,000 blocks, and the spec's range check accepts only values from 1 to
        // 100,000.
        MAXIMUM_SEARCH_RADIUS = builder
                .comment("Maximum biome search radius in blocks.")
                .defineInRange("maximumSearchRadius", 20_000, 1, 100_000);

        ALLOW_MODDED_BIOMES = builder
                .comment("Allow registered and locatable biomes from other mods.")
                .define("allowModdedBiomes", true);

        PROTECT_PLAYER_WHILE_CHOOSING = builder
                .comment("Prevent movement, damage and interactions while selection is pending.")
                .define("protectPlayerWhileChoosing", true);

        ALLOW_RANDOM_SELECTION = builder
                .comment("Enable the random biome button.")
                .define("allowRandomSelection", true);

        SET_PERSONAL_RESPAWN_POINT = builder
                .comment("Set the chosen safe position as the player's personal respawn point.")
                .define("setPersonalRespawnPoint", true);

        // The arguments are the key, the default list, a supplier of the default value for a newly
        // added element, and the per-element validator.
        BIOME_BLACKLIST = builder
                .comment("Biome identifiers that must not be offered.")
                .defineList(
                        "biomeBlacklist",
                        List.of("minecraft:deep_dark"),
                        () -> "minecraft:deep_dark",
                        ChooseYourBiomeConfig::isBiomeIdentifier
                );

        // Must run after every define call, because the spec only covers values defined on the
        // builder before build.
        SPEC = builder.build();
    }

    private ChooseYourBiomeConfig() {}

    /**
     * Accepts only strings that Identifier.tryParse can read: "minecraft:deep_dark" passes, while
     * non-string values or text with characters invalid in an identifier fail.
     */
    private static boolean isBiomeIdentifier(final Object value) {
        return value instanceof final String text && Identifier.tryParse(text) != null;
    }

    public static int maximumSearchRadius() {
        return MAXIMUM_SEARCH_RADIUS.getAsInt();
    }

    public static boolean allowModdedBiomes() {
        return ALLOW_MODDED_BIOMES.getAsBoolean();
    }

    public static boolean protectPlayerWhileChoosing() {
        return PROTECT_PLAYER_WHILE_CHOOSING.getAsBoolean();
    }

    public static boolean allowRandomSelection() {
        return ALLOW_RANDOM_SELECTION.getAsBoolean();
    }

    public static boolean setPersonalRespawnPoint() {
        return SET_PERSONAL_RESPAWN_POINT.getAsBoolean();
    }

    /**
     * Returns the list as currently loaded, so changes to the config are seen on the next call.
     */
    public static List<? extends String> biomeBlacklist() {
        return BIOME_BLACKLIST.get();
    }
}
