// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.data.worldgen.features;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class MiscOverworldFeatures {
    public static final ResourceKey<ConfiguredFeature<?, ?>> BONUS_CHEST = ResourceKey.create(Registries.CONFIGURED_FEATURE, Identifier.parse("bonus_chest"));

    private MiscOverworldFeatures() {}
}
