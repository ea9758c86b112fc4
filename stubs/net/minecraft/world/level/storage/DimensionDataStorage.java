// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Saved data, one JSON file per type under the world's data folder: the stand-in's own plain format. */
public final class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) loaded.computeIfAbsent(type, ignored -> {
            Path file = file(type);
            if (!Files.exists(file)) return type.constructor().get();
            try {
                return type.codec().decode(toTag(JsonParser.parseString(Files.readString(file))));
            } catch (IOException exception) {
                // A read failure throws here, whereas Minecraft logs the error and starts from
                // fresh data.
                throw new UncheckedIOException(exception);
            }
        });
    }

    /** Writes every dirty one through its codec. */
    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        loaded.forEach((type, data) -> {
            if (!data.isDirty()) return;
            try {
                Files.createDirectories(folder);
                Files.writeString(file(type), new Gson().toJson(toJson(((SavedDataType<SavedData>) type).codec().encode(data))));
                data.setDirty(false);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        });
    }

    private Path file(SavedDataType<?> type) { return folder.resolve(type.id().getNamespace() + "_" + type.id().getPath() + ".json"); }

    private static JsonElement toJson(Object value) {
        if (value instanceof CompoundTag compound) {
            JsonObject object = new JsonObject();
            compound.values.forEach((key, entry) -> object.add(key, toJson(entry)));
            return object;
        }
        if (value instanceof ListTag list) {
            JsonArray array = new JsonArray();
            list.values.forEach(entry -> array.add(toJson(entry)));
            return array;
        }
        if (value instanceof Boolean flag) return new JsonPrimitive(flag);
        if (value instanceof Integer number) return new JsonPrimitive(number);
        return new JsonPrimitive((String) value);
    }

    private static Object toValue(JsonElement json) {
        if (json.isJsonObject() || json.isJsonArray()) return toTag(json);
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        // Numbers come back as int only, while Minecraft's NBT also keeps long, float and double
        // values.
        if (primitive.isNumber()) return primitive.getAsInt();
        return primitive.getAsString();
    }

    private static Tag toTag(JsonElement json) {
        if (json.isJsonArray()) {
            ListTag list = new ListTag();
            json.getAsJsonArray().forEach(entry -> list.values.add((Tag) toValue(entry)));
            return list;
        }
        CompoundTag compound = new CompoundTag();
        json.getAsJsonObject().entrySet().forEach(entry -> compound.values.put(entry.getKey(), toValue(entry.getValue())));
        return compound;
    }
}
