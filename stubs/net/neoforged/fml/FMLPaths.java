// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.fml;

import java.nio.file.Path;

public final class FMLPaths {
    /** The game directory, set by the launcher. */
    public static Path GAMEDIR = Path.of(".");

    private FMLPaths() {}
}
