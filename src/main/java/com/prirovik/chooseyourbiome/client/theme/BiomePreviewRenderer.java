/*
 * Paints a small landscape into a clipped rectangle, back to front: sky bands, a sun with an
 * optional glow, a row of hill columns, layered ground, an optional pool, then a few plants. Both
 * public entry points share one routine. The detail flag sets the band, column and plant counts
 * and the sun and plant sizes. The hash of the biome id sets the sun position, hill phase and wave
 * count, plant count and plant places, so one id always gives the same picture. Later fills
 * overdraw earlier ones, so the order of the steps is the layering.
 */
package com.prirovik.chooseyourbiome.client.theme;

import com.prirovik.chooseyourbiome.data.BiomeTheme;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * A small landscape in the theme's palette: banded sky, sun, hills, ground and plants, kept inside
 * its rectangle. The biome id places the sun, hills and plants, so each biome keeps its own scene.
 */
public final class BiomePreviewRenderer {

    private BiomePreviewRenderer() {
    }

    /**
     * Full-detail scene: 12 sky bands, 32 hill columns, a glowing sun and 3 to 6 plants.
     */
    public static void render(GuiGraphicsExtractor graphics, ThemePalette palette, BiomeTheme theme, String biomeId, int x, int y, int width, int height) {
        scene(graphics, palette, theme, biomeId, x, y, width, height, true);
    }

    /**
     * Coarse scene for small sizes: 4 bands, 8 hill columns, 2 larger plants and no sun glow.
     */
    public static void renderThumbnail(GuiGraphicsExtractor graphics, ThemePalette palette, BiomeTheme theme, String biomeId, int x, int y, int width, int height) {
        scene(graphics, palette, theme, biomeId, x, y, width, height, false);
    }

    private static void scene(
        GuiGraphicsExtractor graphics,
        ThemePalette palette,
        BiomeTheme theme,
        String biomeId,
        int x,
        int y,
        int width,
        int height,
        boolean detailed
    ) {
        // An empty rectangle returns before the scissor is enabled, so no clip is left open.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Every fill below is clipped to the rectangle, including plants and ovals that reach past
        // its edges.
        graphics.enableScissor(x, y, x + width, y + height);
        int seed = biomeId.hashCode();
        // The horizon sits three fifths down; for y 10 and height 45 it is 10 + 27 = 37, leaving
        // 27 rows of sky.
        int horizon = y + height * 3 / 5;
        int bands = detailed ? 12 : 4;
        for (int band = 0; band < bands; band++) {
            // The fraction runs from 0 on the first band to exactly 1 on the last, so the top band
            // is pure skyTop and the lowest is pure skyBottom.
            int color = ThemePalette.mix(palette.skyTop(), palette.skyBottom(), band / (float) (bands - 1));
            // Each band's bottom edge uses the same formula as the next band's top, so integer
            // rounding leaves no gaps or overlaps.
            graphics.fill(x, y + (horizon - y) * band / bands, x + width, y + (horizon - y) * (band + 1) / bands, color);
        }

        // Sun radius, never below 2; for a detailed 80 by 45 scene it is 45 / 10 = 4.
        int sun = Math.max(2, Math.min(width, height) / (detailed ? 10 : 7));
        // floorMod keeps the offset in 0..29 even for a negative hash, so the sun's centre falls
        // between 55 and 84 percent of the width.
        int sunX = x + width * (55 + Math.floorMod(seed, 30)) / 100;
        int sunY = y + height / 5;
        if (detailed) {
            // The translucent glow has twice the radius and is drawn first, so the solid disc
            // covers its middle.
            oval(graphics, sunX, sunY, sun * 2, sun * 2, ThemePalette.withAlpha(palette.accentBright(), 56));
        }
        oval(graphics, sunX, sunY, sun, sun, palette.accent());

        int hills = detailed ? 32 : 8;
        // Mountains rise to 70 percent of the sky height and other themes to 30; with 27 rows of
        // sky that is 18 or 8 rows.
        int rise = (horizon - y) * (theme == BiomeTheme.MOUNTAIN ? 70 : 30) / 100;
        // The phase lies in 0.00..6.27, about one full sine turn, and waves gives 1, 2 or 3 crests
        // across the width.
        double phase = Math.floorMod(seed >> 5, 628) / 100.0;
        int waves = 1 + Math.floorMod(seed >> 3, 3);
        int hillColor = ThemePalette.mix(palette.ground(), palette.skyBottom(), 0.45F);
        for (int i = 0; i < hills; i++) {
            double wave = Math.sin((i + 0.5) / hills * Math.PI * 2 * waves + phase);
            // Column height swings between 0.2 and 1.0 of rise, so every column shows at least a
            // sliver of hill.
            int top = horizon - (int) (rise * (0.6 + 0.4 * wave));
            graphics.fill(x + width * i / hills, top, x + width * (i + 1) / hills, horizon, hillColor);
        }

        graphics.fill(x, horizon, x + width, y + height, palette.ground());
        // A foliage strip at least one row thick edges the horizon.
        graphics.fill(x, horizon, x + width, horizon + Math.max(1, height / 30), palette.foliage());
        // The bottom seventh is the ground colour darkened 30 percent toward black.
        graphics.fill(x, y + height - height / 7, x + width, y + height, ThemePalette.mix(palette.ground(), 0xFF000000, 0.3F));
        if (theme == BiomeTheme.SWAMP || theme == BiomeTheme.GENERIC_WET) {
            // Wet themes get a pool from 1/5 to 3/5 of the width and from 3/4 to 7/8 of the
            // height.
            graphics.fill(x + width / 5, y + height * 3 / 4, x + width * 3 / 5, y + height * 7 / 8, ThemePalette.mix(palette.skyBottom(), palette.ground(), 0.4F));
        }

        // Detailed scenes take 3 to 6 plants from other bits of the seed; thumbnails always draw
        // 2.
        int plants = detailed ? 3 + Math.floorMod(seed >> 9, 4) : 2;
        for (int i = 0; i < plants; i++) {
            // Mixing the index into the hash gives each plant an unrelated spot rather than a
            // fixed step.
            int spot = hash(seed, i);
            int plantX = x + width * (6 + Math.floorMod(spot, 88)) / 100;
            // Plants stand 15 to 59 percent of the way down the ground area, across 6 to 93
            // percent of the width.
            int plantY = horizon + (y + height - horizon) * (15 + Math.floorMod(spot >> 8, 45)) / 100;
            // Size is at least 4; a detailed 80 by 45 scene gives 45 * 2 / 9 = 10, and thumbnails
            // use twice that share.
            plant(graphics, palette, theme, plantX, plantY, Math.max(4, Math.min(width, height) * (detailed ? 2 : 4) / 9));
        }
        // Ends the clip set above, so later drawing is no longer held to this rectangle.
        graphics.disableScissor();
    }

    /**
     * Draws one plant centred on x with its foot on row base, its shape picked by theme; stem is
     * the trunk's half-width, at least 1.
     */
    private static void plant(GuiGraphicsExtractor graphics, ThemePalette palette, BiomeTheme theme, int x, int base, int size) {
        int stem = Math.max(1, size / 8);
        int trunk = ThemePalette.mix(palette.ground(), 0xFF000000, 0.45F);
        int leaves = palette.foliage();
        switch (theme) {
            // Cold themes get a short trunk under three tiers that narrow upward. For size 10:
            // stem 1, half-widths 3, 2 and 1, tops at base-4, base-7 and base-9, each tier 3 rows
            // tall so the tiers overlap. The top tier is lightened 20 percent.
            case TAIGA, SNOW, MOUNTAIN, GENERIC_COLD -> {
                graphics.fill(x - stem, base - size / 4, x + stem, base, trunk);
                for (int layer = 0; layer < 3; layer++) {
                    int half = Math.max(1, size * (3 - layer) / 8);
                    int top = base - size / 4 - size * (layer + 1) / 4;
                    graphics.fill(x - half, top, x + half, top + size / 4 + 1, layer == 2 ? ThemePalette.mix(leaves, 0xFFFFFFFF, 0.2F) : leaves);
                }
            }
            // Dry themes get a cactus three quarters tall with an arm that steps right, then turns
            // up.
            case DESERT, BADLANDS, GENERIC_DRY -> {
                graphics.fill(x - stem, base - size * 3 / 4, x + stem, base, leaves);
                graphics.fill(x + stem, base - size / 2, x + stem * 3, base - size / 2 + stem * 2, leaves);
                graphics.fill(x + stem * 2, base - size * 2 / 3, x + stem * 3, base - size / 2, leaves);
            }
            // A pale stem half the size tall under a flat, accent-coloured cap centred on its top.
            case MUSHROOM -> {
                graphics.fill(x - stem, base - size / 2, x + stem, base, ThemePalette.mix(palette.skyBottom(), 0xFFFFFFFF, 0.5F));
                oval(graphics, x, base - size / 2, size / 3 + 1, size / 6 + 1, palette.accent());
            }
            // Every other theme gets a half-size trunk, a round canopy and a smaller, lighter
            // patch up and to the left.
            default -> {
                graphics.fill(x - stem, base - size / 2, x + stem, base, trunk);
                oval(graphics, x, base - size * 2 / 3, size / 3 + 1, size / 4 + 1, leaves);
                oval(graphics, x - size / 8, base - size * 3 / 4, size / 6 + 1, size / 8 + 1, ThemePalette.mix(leaves, 0xFFFFFFFF, 0.18F));
            }
        }
    }

    /**
     * Fills an ellipse one row at a time: 2 * radiusY rows starting at centerY - radiusY. A
     * radiusY of 0 draws nothing.
     */
    private static void oval(GuiGraphicsExtractor graphics, int centerX, int centerY, int radiusX, int radiusY, int color) {
        for (int row = -radiusY; row < radiusY; row++) {
            // Sampling at the row's centre keeps across strictly inside -1..1, so the square root
            // never sees a negative.
            double across = (row + 0.5) / radiusY;
            int half = (int) Math.round(radiusX * Math.sqrt(1.0 - across * across));
            graphics.fill(centerX - half, centerY + row, centerX + half, centerY + row + 1, color);
        }
    }

    /**
     * Mixes seed and index with multiplies and xor-shifts; int overflow wraps as Java defines, and
     * the result may be negative, hence floorMod at each use.
     */
    private static int hash(int seed, int index) {
        int h = seed * 31 + index * 0x9E3779B9;
        h ^= h >>> 15;
        h *= 0x85EBCA6B;
        return h ^ h >>> 13;
    }
}
