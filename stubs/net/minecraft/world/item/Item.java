// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.item;

public final class Item {
    private final String name;

    public Item(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
