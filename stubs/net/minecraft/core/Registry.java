// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.core;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** Called by the host (and by other mods) to add an element with its tags. */
    @SafeVarargs
    public final Holder.Reference<T> register(Identifier id, T value, TagKey<T>... tags) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value, Set.of(tags));
        entries.put(id, holder);
        return holder;
    }

    /** Every element, in the order registered. */
    public Collection<Holder.Reference<T>> holders() { return Collections.unmodifiableCollection(entries.values()); }

    public boolean containsKey(Identifier id) { return entries.containsKey(id); }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> elementKey) { return Optional.ofNullable(entries.get(elementKey.identifier())); }

    public ResourceKey<? extends Registry<T>> key() { return key; }
}
