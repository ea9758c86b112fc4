/*
 * Picks a visual theme for a biome through a fixed-priority chain: substrings of the identifier
 * path first, then biome tags, then a fallback on base temperature and precipitation. The first
 * matching check wins, so order matters; for example, a path such as "snowy_taiga" contains "snow"
 * and returns SNOW before the TAIGA tag is ever checked.
 */
package com.prirovik.chooseyourbiome.util;

import com.prirovik.chooseyourbiome.data.BiomeTheme;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;

public final class BiomeThemeResolver {
	private BiomeThemeResolver() {}

	public static BiomeTheme resolve(Identifier id, Holder<Biome> holder) {
		String path = id.getPath();

		if (path.contains("cherry")) return BiomeTheme.CHERRY;
		if (path.contains("mushroom")) return BiomeTheme.MUSHROOM;

		if (path.contains("swamp") || path.contains("mangrove")) {
			return BiomeTheme.SWAMP;
		}

		if (path.contains("snow") || path.contains("ice_spike") || path.contains("frozen")) {
			return BiomeTheme.SNOW;
		}

		if (path.contains("desert")) {
			return BiomeTheme.DESERT;
		}

		if (holder.is(BiomeTags.IS_BADLANDS) || path.contains("badlands")) {
			return BiomeTheme.BADLANDS;
		}

		if (holder.is(BiomeTags.IS_SAVANNA)) {
			return BiomeTheme.SAVANNA;
		}

		if (holder.is(BiomeTags.IS_JUNGLE)) {
			return BiomeTheme.JUNGLE;
		}

		if (holder.is(BiomeTags.IS_TAIGA)) {
			return BiomeTheme.TAIGA;
		}

		if (holder.is(BiomeTags.IS_MOUNTAIN)) {
			return BiomeTheme.MOUNTAIN;
		}

		if (holder.is(BiomeTags.IS_FOREST)) {
			return BiomeTheme.FOREST;
		}

		// Only the exact path "meadow" matches here, while "plains" matches anywhere in the path.
		if (path.contains("plains") || path.equals("meadow")) {
			return BiomeTheme.PLAINS;
		}

		// Fallback for biomes no name or tag check caught. At 0.9 with no precipitation the result
		// is GENERIC_DRY, and with precipitation GENERIC_WARM. At 0.5 with precipitation it is
		// GENERIC_WET, and without precipitation GENERIC.
		Biome biome = holder.value();
		float temp = biome.getBaseTemperature();

		if (temp <= 0.25f) {
			return BiomeTheme.GENERIC_COLD;
		}

		if (!biome.hasPrecipitation() && temp >= 0.80f) {
			return BiomeTheme.GENERIC_DRY;
		}

		if (temp >= 0.85f) {
			return BiomeTheme.GENERIC_WARM;
		}

		if (biome.hasPrecipitation()) {
			return BiomeTheme.GENERIC_WET;
		}

		return BiomeTheme.GENERIC;
	}
}
