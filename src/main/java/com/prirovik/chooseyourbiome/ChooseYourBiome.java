/*
 * Mod entry point that the loader builds with the mod's container. Its constructor registers the
 * common config spec under its own file name before logging a single startup line.
 */
package com.prirovik.chooseyourbiome;

import com.mojang.logging.LogUtils;
import com.prirovik.chooseyourbiome.config.ChooseYourBiomeConfig;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(ChooseYourBiome.MOD_ID)
public final class ChooseYourBiome {
    public static final String MOD_ID = "chooseyourbiome";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ChooseYourBiome(ModContainer container) {

        container.registerConfig(ModConfig.Type.COMMON, ChooseYourBiomeConfig.SPEC, "chooseyourbiome-common.toml");

        LOGGER.info("Choose Your Biome 0.1.0 initialized");
    }
}
