// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final ModInfo modInfo;

    public ModContainer(ModInfo modInfo) { this.modInfo = modInfo; }

    public ModInfo getModInfo() { return modInfo; }

    /** Loads config/&lt;fileName&gt; under the game directory into the spec. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        spec.load(FMLPaths.GAMEDIR.resolve("config").resolve(fileName));
    }
}
