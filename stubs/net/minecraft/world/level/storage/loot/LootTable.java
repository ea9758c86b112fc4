// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.storage.loot;

/** Only ever named by its key here. */
public final class LootTable {
    private LootTable() {}
}
