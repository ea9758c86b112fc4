/*
 * Draws one selectable biome row: a bevelled box shaded for disabled, pressed, hovered or idle
 * state, a framed square thumbnail painted by BiomePreviewRenderer, and two lines of text for the
 * biome name and its source. setBiome stores the row's data in the mutable fields, and
 * extractContents reads them every frame, so a row shows generic defaults until setBiome is
 * called. The pressed state is polled from GLFW each frame. While the left button is held over an
 * active row, the thumbnail and text shift one pixel down and right.
 */
package com.prirovik.chooseyourbiome.client.widget;

import com.prirovik.chooseyourbiome.client.theme.BiomePreviewRenderer;
import com.prirovik.chooseyourbiome.client.theme.ThemePalette;
import com.prirovik.chooseyourbiome.data.BiomeListEntry;
import com.prirovik.chooseyourbiome.data.BiomeTheme;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * A themed row button. Text scales with the available width.
 */
public final class BiomeRowButton extends Button {
    /**
     * Palette and theme start as the generic pair so a row can render before setBiome assigns real
     * data.
     */
    private ThemePalette palette = ThemePalette.forTheme(BiomeTheme.GENERIC);
    private BiomeTheme theme = BiomeTheme.GENERIC;
    private String biomeId = "";
    private Component biomeName = Component.empty();
    private Component source = Component.empty();
    private boolean selected;

    public BiomeRowButton(int x, int y, int width, int height, OnPress onPress) {
        super(x, y, width, height, Component.empty(), onPress, DEFAULT_NARRATION);
    }

    /**
     * Replaces all display state at once; setMessage(name) keeps the button's own message and
     * narration in step with the drawn name.
     */
    public void setBiome(BiomeListEntry entry, Component name, Component sourceName, boolean isSelected) {
        this.palette = ThemePalette.forTheme(entry.theme());
        this.theme = entry.theme();
        this.biomeId = entry.id();
        this.biomeName = name;
        this.source = sourceName;
        this.selected = isSelected;
        setMessage(name);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        int w = getWidth();
        int h = getHeight();
        boolean hovered = isHoveredOrFocused();
        // Reads the live left-button state rather than click events, so the pushed look lasts
        // exactly as long as the button is held while hovered or focused.
        boolean pushed = active && hovered && GLFW.glfwGetMouseButton(Minecraft.getInstance().getWindow().handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        int fill = !active ? 0xFF303030 : pushed ? 0xFF484848 : hovered ? 0xFF5A5A5A : 0xFF3E3E3E;
        graphics.fill(x, y, x + w, y + h, 0xFF000000);
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, fill);
        graphics.fill(x + 1, y + 1, x + w - 1, y + 2, active ? 0xFF777777 : 0xFF444444);
        graphics.fill(x + 1, y + h - 2, x + w - 1, y + h - 1, 0xFF1A1A1A);
        if (selected) graphics.outline(x, y, w, h, 0xFFFFFFFF);

        int press = pushed ? 1 : 0;
        // Thumbnail side is the row height minus 8, clamped to 24..34; a 40-pixel row gives 32 and
        // a 20-pixel row still gives 24.
        int thumb = Math.clamp(h - 8, 24, 34);
        int thumbX = x + 5 + press;
        int thumbY = y + (h - thumb) / 2 + press;
        // Builds an inset frame two pixels outside the thumbnail: a grey backing, black top and
        // left edges, then white bottom and right edges.
        graphics.fill(thumbX - 2, thumbY - 2, thumbX + thumb + 2, thumbY + thumb + 2, 0xFF373737);
        graphics.fill(thumbX - 2, thumbY - 2, thumbX + thumb + 2, thumbY - 1, 0xFF000000);
        graphics.fill(thumbX - 2, thumbY - 2, thumbX - 1, thumbY + thumb + 2, 0xFF000000);
        graphics.fill(thumbX - 1, thumbY + thumb + 1, thumbX + thumb + 2, thumbY + thumb + 2, 0xFFFFFFFF);
        graphics.fill(thumbX + thumb + 1, thumbY - 1, thumbX + thumb + 2, thumbY + thumb + 2, 0xFFFFFFFF);
        BiomePreviewRenderer.renderThumbnail(graphics, palette, theme, biomeId, thumbX, thumbY, thumb, thumb);
        graphics.outline(thumbX, thumbY, thumb, thumb, selected ? 0xFFFFFFFF : 0xFF777777);

        // Scale text so it always fits the space to the right of the thumbnail.
        Font font = Minecraft.getInstance().font;
        int textX = thumbX + thumb + 8;
        int textRight = x + w - 8;
        // Held at 1 or more so the scales below stay positive even when the row is too narrow for
        // any text.
        int textWidth = Math.max(1, textRight - textX);

        float nameWidth = font.width(biomeName);
        // Only ever shrinks the name; with 100 pixels free and a 150-pixel name the scale is
        // 100/150, about 0.67, and the max(1, …) guards an empty name.
        float nameScale = Math.min(1.0F, textWidth / Math.max(1, nameWidth));
        // Push and pop wrap each scaled draw so the translate and scale do not leak into later
        // drawing.
        graphics.pose().pushMatrix();
        graphics.pose().translate(textX, y + 6 + press);
        graphics.pose().scale(nameScale, nameScale);
        graphics.text(font, biomeName, 0, 0, active ? 0xFFF7F7F7 : 0xFF777777, false);
        graphics.pose().popMatrix();

        float sourceWidth = font.width(source);
        // The source line is capped at 0.76 so it stays smaller than the name; a 200-pixel source
        // in 100 pixels drops to 0.5.
        float sourceScale = Math.min(0.76F, textWidth / Math.max(1, sourceWidth));
        graphics.pose().pushMatrix();
        graphics.pose().translate(textX, y + h - 13 + press);
        graphics.pose().scale(sourceScale, sourceScale);
        graphics.text(font, source, 0, 0, selected ? 0xFFD9D9D9 : 0xFFAAAAAA, false);
        graphics.pose().popMatrix();
    }
}
