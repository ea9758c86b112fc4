// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

/** TODO(client): paints into an ARGB image through the pose and the scissor; records text. */
public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int guiWidth;
    private final int guiHeight;

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() { return guiWidth; }

    public int guiHeight() { return guiHeight; }

    public Matrix3x2fStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void outline(int x, int y, int width, int height, int color) {}

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {}

    public void centeredText(Font font, Component text, int x, int y, int color) {}

    public void blit(Identifier texture, int x1, int y1, int x2, int y2, float u0, float u1, float v0, float v1) {}

    public void item(ItemStack stack, int x, int y) {}

    public void enableScissor(int x1, int y1, int x2, int y2) {}

    public void disableScissor() {}
}
