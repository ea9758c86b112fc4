// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.fml.loading.moddiscovery;

/** One [[mods]] entry of a neoforge.mods.toml. */
public final class ModInfo {
    private final String modId;
    private final String displayName;

    public ModInfo(String modId, String displayName) {
        this.modId = modId;
        this.displayName = displayName;
    }

    public String getModId() { return modId; }

    public String getDisplayName() { return displayName; }
}
