// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Holds the screen in front, if any. */
public final class Gui {
    private Screen screen;

    public Screen screen() { return screen; }

    /** The old screen goes; the new one is set up at the window's GUI size. */
    public void setScreen(Screen next) {
        screen = next;
        if (next != null) next.init(Minecraft.getInstance().getWindow().getGuiScaledWidth(), Minecraft.getInstance().getWindow().getGuiScaledHeight());
    }
}
