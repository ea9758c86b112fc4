/*
 * Builds biome holders in the othermod namespace with a chosen name, temperature, precipitation
 * and tags, and checks which theme BiomeThemeResolver.resolve picks. The name beats any tag, tags
 * follow a fixed priority, and with neither the climate decides at the boundaries shown.
 */
package com.prirovik.chooseyourbiome.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.prirovik.chooseyourbiome.data.BiomeTheme;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.Test;

class BiomeThemeResolverTest {
    @SafeVarargs
    private static BiomeTheme theme(String path, float temperature, boolean precipitation, TagKey<Biome>... tags) {
        Identifier id = Identifier.fromNamespaceAndPath("othermod", path);
        // Set.of keeps no order, so the tag priority the tests show comes from the resolver, not
        // from the order of the arguments; a repeated tag would make Set.of throw.
        return BiomeThemeResolver.resolve(id, new Holder.Reference<>(ResourceKey.create(Registries.BIOME, id), new Biome(temperature, precipitation), Set.of(tags)));
    }

    @Test
    void namesWinOverTagsAndTagsGoInOrder() {
        // snowy_taiga gives SNOW though it carries only the taiga tag and a mild 0.5, so here the
        // name decides.
        assertEquals(BiomeTheme.SNOW, theme("snowy_taiga", 0.5F, true, BiomeTags.IS_TAIGA));
        // In each line below the first tag listed wins: badlands over savanna, savanna over
        // jungle, jungle over taiga, taiga over mountain, and mountain over forest.
        assertEquals(BiomeTheme.BADLANDS, theme("mesa", 2F, false, BiomeTags.IS_BADLANDS, BiomeTags.IS_SAVANNA));
        assertEquals(BiomeTheme.SAVANNA, theme("outback", 2F, false, BiomeTags.IS_SAVANNA, BiomeTags.IS_JUNGLE));
        assertEquals(BiomeTheme.JUNGLE, theme("rainforest", 0.95F, true, BiomeTags.IS_JUNGLE, BiomeTags.IS_TAIGA));
        assertEquals(BiomeTheme.TAIGA, theme("pine_hills", 0.3F, true, BiomeTags.IS_TAIGA, BiomeTags.IS_MOUNTAIN));
        assertEquals(BiomeTheme.MOUNTAIN, theme("wooded_peaks", 0.3F, true, BiomeTags.IS_MOUNTAIN, BiomeTags.IS_FOREST));
        assertEquals(BiomeTheme.FOREST, theme("wooded_plains", 0.7F, true, BiomeTags.IS_FOREST));
    }

    @Test
    void withoutNameOrTagTheClimateDecidesAtItsBounds() {
        // 0.8 and 0.79 without rain split DRY from GENERIC, and 0.85 and 0.84 with rain split WARM
        // from WET, so each bound lies between its pair.
        assertEquals(BiomeTheme.GENERIC_COLD, theme("tundra", 0.25F, false));
        assertEquals(BiomeTheme.GENERIC_DRY, theme("dunes", 0.8F, false));
        assertEquals(BiomeTheme.GENERIC_WARM, theme("steppe", 0.85F, true));
        assertEquals(BiomeTheme.GENERIC_WET, theme("fen", 0.84F, true));
        assertEquals(BiomeTheme.GENERIC, theme("scrub", 0.79F, false));
    }
}
