/*
 * Draws a flat labelled button in one of two colour schemes, green when primary and grey
 * otherwise. Each scheme has disabled, pushed, hovered and idle fills, with a lighter top edge and
 * darker bottom edge inside a two-pixel black border. Hover on an active button adds a one-pixel
 * inner outline. Holding the left mouse button, read live from GLFW, moves the label down one
 * pixel. The label is drawn with a dark offset shadow and shrunk to fit the width.
 */
package com.prirovik.chooseyourbiome.client.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

import org.lwjgl.glfw.GLFW;

/**
 * Flat action button with a strong pushed state.
 * The label scales to fit the button width.
 */
public final class ThemedActionButton extends Button {
    /**
     * Chosen at construction and never changed; it selects the green or grey set for fill, top and
     * bottom colours.
     */
    private final boolean primary;

    public ThemedActionButton(int x, int y, int width, int height, Component label, Item icon, boolean primary, OnPress onPress) {
        super(x, y, width, height, label, onPress, DEFAULT_NARRATION);
        this.primary = primary;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        boolean hovered = isHoveredOrFocused();
        boolean pushed = active && hovered && GLFW.glfwGetMouseButton(Minecraft.getInstance().getWindow().handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        int x = getX();
        int y = getY();
        int w = getWidth();
        int h = getHeight();
        int press = pushed ? 1 : 0;
        int fill = primary
                ? (!active ? 0xFF30382C : pushed ? 0xFF3D7028 : hovered ? 0xFF5C9E3C : 0xFF4A8730)
                : (!active ? 0xFF353535 : pushed ? 0xFF555555 : hovered ? 0xFF787878 : 0xFF666666);
        int top = primary ? (active ? 0xFF83C564 : 0xFF4A5545) : (active ? 0xFFAAAAAA : 0xFF555555);
        int bottom = primary ? 0xFF234418 : 0xFF242424;

        graphics.fill(x, y, x + w, y + h, 0xFF000000);
        graphics.fill(x + 2, y + 2, x + w - 2, y + h - 2, fill);
        graphics.fill(x + 2, y + 2, x + w - 2, y + 3, top);
        graphics.fill(x + 2, y + h - 3, x + w - 2, y + h - 2, bottom);

        if (hovered && active) {
            graphics.outline(x + 1, y + 1, w - 2, h - 2, primary ? 0xFFCDEBBC : 0xFFFFFFFF);
        }

        Font font = Minecraft.getInstance().font;
        // Keeps 18 pixels of horizontal padding and never enlarges; a 100-wide button with a
        // 120-pixel label scales to 82/120, about 0.68.
        float textScale = Math.min(1.0F, (float) (w - 18) / Math.max(1, font.width(getMessage())));
        graphics.pose().pushMatrix();
        // The origin sits at the horizontal centre, and the label is centred vertically as if it
        // were 8 pixels tall, plus the press offset.
        graphics.pose().translate(x + w / 2, y + (h - 8) / 2 + press);
        graphics.pose().scale(textScale, textScale);
        // The shadow is drawn first at (1,1) in scaled space so the main label at (0,0) overlays
        // it.
        graphics.centeredText(font, getMessage(), 1, 1, active ? 0xB0000000 : 0x50000000);
        graphics.centeredText(font, getMessage(), 0, 0, active ? 0xFFFFFFFF : 0xFF777777);
        graphics.pose().popMatrix();
    }
}
