// Stand-in for the host (Minecraft): only what the mod calls.
package com.mojang.blaze3d.platform;

/** No real window here: its handle is 0 and its GUI size is set by the host. */
public final class Window {
    private int guiWidth;
    private int guiHeight;

    public Window(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public long handle() { return 0L; }

    public int getGuiScaledWidth() { return guiWidth; }

    public int getGuiScaledHeight() { return guiHeight; }
}
