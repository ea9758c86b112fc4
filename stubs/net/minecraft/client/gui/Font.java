// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** A fixed-width font: every character is 6 pixels wide and a line 9 high. */
public final class Font {
    public static final int CHARACTER_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(Component text) { return text.getString().length() * CHARACTER_WIDTH; }
}
