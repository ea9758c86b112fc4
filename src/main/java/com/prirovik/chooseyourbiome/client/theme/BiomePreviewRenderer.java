package com.prirovik.chooseyourbiome.client.theme;

import com.prirovik.chooseyourbiome.data.BiomeTheme;

import net.minecraft.client.gui.GuiGraphicsExtractor;

// TODO(client): a small landscape in the palette's colours.
public final class BiomePreviewRenderer {
    private BiomePreviewRenderer() {
    }

    public static void render(GuiGraphicsExtractor graphics, ThemePalette palette, BiomeTheme theme, String biomeId, int x, int y, int width, int height) {
    }

    public static void renderThumbnail(GuiGraphicsExtractor graphics, ThemePalette palette, BiomeTheme theme, String biomeId, int x, int y, int width, int height) {
    }
}
