// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModList;

/** en_us: every assets/&lt;namespace&gt;/lang/en_us.json on the class path, merged. */
public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * This is always en_us, read once at first call, whereas Minecraft swaps in whichever language
     * the client selects.
     */
    public static synchronized Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    private static Language load() {
        Language language = new Language();
        try {
            ClassLoader loader = Language.class.getClassLoader();
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            ModList.get().ids().forEach(namespaces::add);
            for (String namespace : namespaces) {
                for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(entry -> language.entries.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return language;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
