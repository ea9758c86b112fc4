// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public final class ListTag implements Tag {
    public final List<Tag> values = new ArrayList<>();

    public boolean add(Tag tag) { return values.add(tag); }

    public int size() { return values.size(); }

    public CompoundTag getCompoundOrEmpty(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }
}
