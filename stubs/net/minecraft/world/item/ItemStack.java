// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.item;

public record ItemStack(Item item) {
    public Item getItem() { return item; }
}
