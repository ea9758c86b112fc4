/*
 * Draws the bevelled panels, buttons and rows and the plain fills used by the mod's screens, all
 * through fill calls, plus one mod texture cropped to cover an area. Public methods take a
 * rectangle and an integer style or state, clamp it to their range, and pick fixed ARGB colors.
 * drawBox paints the border, center, highlight and shadow, and addSubtleTexture overlays faint
 * grid lines. panel, surface and the fill helpers return early when width or height is not
 * positive.
 */
package com.prirovik.chooseyourbiome.client.theme;

import com.prirovik.chooseyourbiome.ChooseYourBiome;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class UiTextures {

    public static final int PANEL_MAIN = 0;
    public static final int PANEL_RAISED = 1;
    public static final int PANEL_INSET = 2;
    /**
     * PANEL_STONE and PANEL_WOOD reuse the values of PANEL_MAIN and PANEL_RAISED, so panel draws
     * them identically.
     */
    public static final int PANEL_STONE = 0;
    public static final int PANEL_WOOD = 1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_HOVER = 1;
    public static final int STATE_PRESSED = 2;
    public static final int STATE_DISABLED = 3;
    /**
     * ROW_SELECTED equals STATE_PRESSED, so a selected row gets the pressed center color plus the
     * brightest border.
     */
    public static final int ROW_SELECTED = 2;

    private static final Identifier SELECTION_EMPTY = Identifier.fromNamespaceAndPath(
        ChooseYourBiome.MOD_ID,
        "textures/gui/biome_selection_empty.png"
    );

    private UiTextures() {
    }

    public static void selectionEmpty(
        GuiGraphicsExtractor graphics,
        int x,
        int y,
        int width,
        int height
    ) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // 1.7777778 is the 16:9 width-to-height ratio that blitCover assumes for the texture when
        // cropping.
        blitCover(graphics, SELECTION_EMPTY, x, y, width, height, 1.7777778F);
    }

    public static void panel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int style) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // Out-of-range styles clamp, so 5 draws as PANEL_INSET and -1 as PANEL_MAIN.
        int safe = Math.clamp(style, PANEL_MAIN, PANEL_INSET);
        int center = switch (safe) {
            case PANEL_RAISED -> 0xFF242321;
            case PANEL_INSET -> 0xFF111211;
            default -> 0xFF1B1B19;
        };
        int border = switch (safe) {
            case PANEL_RAISED -> 0xFF5B5750;
            case PANEL_INSET -> 0xFF373936;
            default -> 0xFF474740;
        };
        int highlight = safe == PANEL_INSET ? 0xFF171918 : 0xFF77736B;
        int shadow = safe == PANEL_INSET ? 0xFF050606 : 0xFF080808;
        drawBox(graphics, x, y, width, height, center, border, highlight, shadow);
        addSubtleTexture(graphics, x + 3, y + 3, width - 6, height - 6, safe == PANEL_RAISED ? 18 : 14);
    }

    public static void button(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int state) {
        int safe = Math.clamp(state, STATE_NORMAL, STATE_DISABLED);
        int center = switch (safe) {
            case STATE_HOVER -> 0xFF666666;
            case STATE_PRESSED -> 0xFF373737;
            case STATE_DISABLED -> 0xFF252525;
            default -> 0xFF505050;
        };
        int border = safe == STATE_HOVER ? 0xFFE0E0E0 : 0xFF8A8A8A;
        int highlight = safe == STATE_PRESSED ? 0xFF202020 : 0xFFB5B5B5;
        int shadow = safe == STATE_PRESSED ? 0xFF727272 : 0xFF171717;
        drawBox(graphics, x, y, width, height, center, border, highlight, shadow);
    }

    public static void row(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int state) {
        int safe = Math.clamp(state, STATE_NORMAL, STATE_DISABLED);
        int center = switch (safe) {
            case STATE_HOVER -> 0xFF343434;
            case STATE_PRESSED -> 0xFF505050;
            case STATE_DISABLED -> 0xFF1B1B1B;
            default -> 0xFF242424;
        };
        // The selected check comes before hover, so a row in state 2 always shows the light
        // border.
        int border = safe == ROW_SELECTED
            ? 0xFFE7E7E7
            : safe == STATE_HOVER ? 0xFF777777 : 0xFF3F3F3F;
        drawBox(graphics, x, y, width, height, center, border, 0xFF6B6B6B, 0xFF111111);
    }

    public static void surface(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        graphics.fill(x, y, x + width, y + height, 0xFF151411);
        addSubtleTexture(graphics, x, y, width, height, 24);
    }

    public static void charcoal(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        // Same drawing as surface, under another name.
        surface(graphics, x, y, width, height);
    }

    public static void oak(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        graphics.fill(x, y, x + width, y + height, 0xFF2B241C);
        // Semi-transparent dark grain lines run every 11 px, starting 9 px below the top.
        for (int yy = y + 9; yy < y + height; yy += 11) {
            graphics.fill(x, yy, x + width, yy + 1, 0x39201810);
        }
    }

    public static void stone(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        graphics.fill(x, y, x + width, y + height, 0xFF262624);
        addSubtleTexture(graphics, x, y, width, height, 20);
    }

    public static void iron(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        graphics.fill(x, y, x + width, y + height, 0xFF474745);
    }

    private static void drawBox(
        GuiGraphicsExtractor graphics,
        int x,
        int y,
        int width,
        int height,
        int center,
        int border,
        int highlight,
        int shadow
    ) {
        // Below 5 px there is no room for the 2 px border plus the bevel lines, so only a flat
        // center fill is drawn.
        if (width < 5 || height < 5) {
            graphics.fill(x, y, x + width, y + height, center);
            return;
        }
        // The two overlapping border rectangles each stop 1 px short at opposite ends, which
        // leaves the four outer corner pixels unpainted. The center is inset 2 px, highlight runs
        // along the top and left, and shadow along the bottom and right. Shadow is drawn last, so
        // it covers the highlight where they meet at the top-right and bottom-left.
        graphics.fill(x + 1, y, x + width - 1, y + height, border);
        graphics.fill(x, y + 1, x + width, y + height - 1, border);
        graphics.fill(x + 2, y + 2, x + width - 2, y + height - 2, center);
        graphics.fill(x + 2, y + 2, x + width - 2, y + 3, highlight);
        graphics.fill(x + 2, y + 2, x + 3, y + height - 2, highlight);
        graphics.fill(x + 2, y + height - 3, x + width - 2, y + height - 2, shadow);
        graphics.fill(x + width - 3, y + 2, x + width - 2, y + height - 2, shadow);
    }

    private static void addSubtleTexture(
        GuiGraphicsExtractor graphics,
        int x,
        int y,
        int width,
        int height,
        int step
    ) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // Dark horizontal lines fall every step px and faint light vertical lines every 2·step px,
        // each group starting one interval in. Example: step 14 over height 40 draws horizontal
        // lines at y+14 and y+28.
        for (int yy = y + step; yy < y + height; yy += step) {
            graphics.fill(x, yy, x + width, yy + 1, 0x12000000);
        }
        for (int xx = x + step * 2; xx < x + width; xx += step * 2) {
            graphics.fill(xx, y, xx + 1, y + height, 0x08FFFFFF);
        }
    }

    // Crops the texture so it fills the target area while keeping its aspect ratio.
    private static void blitCover(
        GuiGraphicsExtractor graphics,
        Identifier texture,
        int x,
        int y,
        int width,
        int height,
        float sourceAspect
    ) {
        // Math.max avoids a division by zero, though selectionEmpty already rejects a zero height.
        float targetAspect = (float) width / Math.max(1, height);
        float u0 = 0.0F;
        float u1 = 1.0F;
        float v0 = 0.0F;
        float v1 = 1.0F;
        // When the area is wider than the image, the full width is shown and a vertical band is
        // trimmed equally from top and bottom. Example: a 400×100 target has aspect 4, so visible
        // = 1.7778/4 ≈ 0.444, v0 ≈ 0.278 and v1 ≈ 0.722.
        if (targetAspect > sourceAspect) {
            float visible = sourceAspect / targetAspect;
            v0 = (1.0F - visible) * 0.5F;
            v1 = 1.0F - v0;
        } else {
            // When the area is taller or equal in shape, the full height is shown and the sides
            // are trimmed equally instead.
            float visible = targetAspect / sourceAspect;
            u0 = (1.0F - visible) * 0.5F;
            u1 = 1.0F - u0;
        }
        graphics.blit(texture, x, y, x + width, y + height, u0, u1, v0, v1);
    }
}
