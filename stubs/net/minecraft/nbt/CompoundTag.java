// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = Codec.of(tag -> (CompoundTag) tag, compound -> compound);

    /** Values: String, Integer, Boolean or Tag. */
    public final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) { values.put(key, value); }

    public void putInt(String key, int value) { values.put(key, value); }

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public void put(String key, Tag value) { values.put(key, value); }

    public String getStringOr(String key, String fallback) { return values.get(key) instanceof String value ? value : fallback; }

    /**
     * Minecraft reads any numeric tag, so a putBoolean value gives 1 or 0 there; here only an
     * Integer counts.
     */
    public int getIntOr(String key, int fallback) { return values.get(key) instanceof Integer value ? value : fallback; }

    public boolean getBooleanOr(String key, boolean fallback) { return values.get(key) instanceof Boolean value ? value : fallback; }

    public ListTag getListOrEmpty(String key) { return values.get(key) instanceof ListTag value ? value : new ListTag(); }
}
