// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.biome;

/** A biome's climate: its base temperature and whether it rains or snows. */
public record Biome(float baseTemperature, boolean precipitation) {
    public float getBaseTemperature() { return baseTemperature; }

    public boolean hasPrecipitation() { return precipitation; }
}
