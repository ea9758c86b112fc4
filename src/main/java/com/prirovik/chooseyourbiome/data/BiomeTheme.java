/*
 * Lists the visual themes a biome can be shown with, maps each theme to a translation key, and
 * parses theme names received over the network.
 */
package com.prirovik.chooseyourbiome.data;

import java.util.Locale;

public enum BiomeTheme {
    PLAINS,
    FOREST,
    CHERRY,
    DESERT,
    BADLANDS,
    SAVANNA,
    JUNGLE,
    SWAMP,
    TAIGA,
    SNOW,
    MOUNTAIN,
    MUSHROOM,
    GENERIC_WARM,
    GENERIC_COLD,
    GENERIC_WET,
    GENERIC_DRY,
    GENERIC;

    /**
     * For example, GENERIC_WARM gives "theme.chooseyourbiome.generic_warm".
     */
    public String translationKey() {
        return "theme.chooseyourbiome." + name().toLowerCase(Locale.ROOT);
    }

    /**
     * A name that matches no constant falls back to GENERIC instead of failing.
     */
    public static BiomeTheme fromNetwork(final String value) {
        try {
            return BiomeTheme.valueOf(value);
        } catch (final IllegalArgumentException exception) {
            return GENERIC;
        }
    }
}
