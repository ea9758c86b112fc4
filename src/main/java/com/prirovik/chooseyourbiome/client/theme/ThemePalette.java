/*
 * Derives a full set of UI colors and an icon item for each biome theme from six base colors.
 * forTheme picks the per-theme values, palette builds the record by darkening the backdrop and
 * blending the accent into those darks, and the static mix and withAlpha helpers do the math. All
 * colors are packed ARGB ints.
 */
package com.prirovik.chooseyourbiome.client.theme;

import com.prirovik.chooseyourbiome.data.BiomeTheme;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public record ThemePalette(
    int backdropTop,
    int backdropBottom,
    int panel,
    int panelStrong,
    int surface,
    int surfaceHover,
    int border,
    int accent,
    int accentBright,
    int selected,
    int primaryButton,
    int primaryHover,
    int secondaryButton,
    int secondaryHover,
    int skyTop,
    int skyBottom,
    int ground,
    int foliage,
    Item icon
) {

    /**
     * A switch expression without a default must cover every BiomeTheme constant, so adding a
     * constant fails compilation until a case is added. Each case passes 24-bit RGB values in the
     * order backdrop, accent, skyTop, skyBottom, ground, foliage.
     */
    public static ThemePalette forTheme(BiomeTheme theme) {
        return switch (theme) {
            case PLAINS -> palette(0x1D3222, 0x83BD58, 0x74BCE8, 0xB6D98D, 0x638A3E, 0x5D9B42, Items.GRASS_BLOCK);
            case FOREST -> palette(0x10291D, 0x55B96A, 0x579ED0, 0xB4D4A4, 0x355C2F, 0x2F753D, Items.OAK_SAPLING);
            case CHERRY -> palette(0x382132, 0xEE8FB6, 0x9D79D1, 0xF3B6CB, 0x6D4559, 0xD879A2, Items.CHERRY_SAPLING);
            case DESERT ->  palette(0x46361F, 0xE6B957, 0xD99B62, 0xF3D18A, 0xB88B43, 0xD5A849, Items.CACTUS);
            case BADLANDS ->  palette(0x43231C, 0xE16D38, 0xB45643, 0xE88A57, 0x8E3E27, 0xB64D2B, Items.RED_SAND);
            case SAVANNA ->  palette(0x3B381D, 0xC8B84E, 0xC28B55, 0xE7C77A, 0x7A7732, 0x8A8D36, Items.ACACIA_SAPLING);
            case JUNGLE ->  palette(0x0B2D1B, 0x43D062, 0x3E8E78, 0x83C775, 0x1D5B2C, 0x147439, Items.JUNGLE_SAPLING);
            case SWAMP ->  palette(0x202A1D, 0x8DAE58, 0x556D62, 0x8DA17D, 0x424D31, 0x60703A, Items.LILY_PAD);
            case TAIGA ->  palette(0x163030, 0x6DB4A8, 0x638CA1, 0xB4D4CF, 0x375A50, 0x366B5E, Items.SPRUCE_SAPLING);
            case SNOW ->  palette(0x273C49, 0xB9E8F2, 0x7BA9C3, 0xE8F5F7, 0xA7C8D4, 0xBFDDE4, Items.SNOWBALL);
            case MOUNTAIN ->  palette(0x2B3035, 0xAFBEC8, 0x6F899A, 0xD6E0E4, 0x686E72, 0x7B858A, Items.STONE);
            case MUSHROOM ->  palette(0x3E2340, 0xD179C6, 0x77538C, 0xB88FB9, 0x64415F, 0xA44592, Items.RED_MUSHROOM);
            case GENERIC_WARM ->  palette(0x3E2E20, 0xD89A55, 0xB7775C, 0xD9B376, 0x82613A, 0x9B653C, Items.SUNFLOWER);
            case GENERIC_COLD ->  palette(0x233543, 0x87BBD0, 0x687F9D, 0xC8DDE8, 0x667A84, 0x718E9B, Items.PACKED_ICE);
            case GENERIC_WET ->  palette(0x17342E, 0x63BEA0, 0x4F8394, 0x96C9AE, 0x3B6854, 0x3D8767, Items.WATER_BUCKET);
            case GENERIC_DRY ->  palette(0x3C3123, 0xC79B5B, 0xA16D50, 0xD2B37D, 0x745A38, 0x8A6740, Items.DEAD_BUSH);
            case GENERIC ->  palette(0x222630, 0x899DC0, 0x5D6685, 0xA9B3C8, 0x515866, 0x586480, Items.COMPASS);
        };
    }

    /**
     * Replaces only the top byte, with alpha clamped to 0–255. Example: withAlpha(0xFF123456, 128)
     * gives 0x80123456, and an alpha of 300 is treated as 255.
     */
    public static int withAlpha(int color, int alpha) {
        return (Math.clamp(alpha, 0, 255) << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Linear per-channel blend where amount 0 gives first and 1 gives second, clamped to that
     * range. Channels truncate toward zero and both input alphas are ignored, so the result is
     * always opaque. Example: mix(0xFF000000, 0xFFFFFFFF, 0.5) gives 127.5 truncated to 127 per
     * channel, which is 0xFF7F7F7F.
     */
    public static int mix(int first, int second, float amount) {
        float clamped = Math.clamp(amount, 0.0F, 1.0F);
        int red = (int) (((first >> 16) & 0xFF) * (1.0F - clamped) + ((second >> 16) & 0xFF) * clamped);
        int green = (int) (((first >> 8) & 0xFF) * (1.0F - clamped) + ((second >> 8) & 0xFF) * clamped);
        int blue = (int) ((first & 0xFF) * (1.0F - clamped) + (second & 0xFF) * clamped);
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    private static ThemePalette palette(
        int backdrop,
        int accent,
        int skyTop,
        int skyBottom,
        int ground,
        int foliage,
        Item icon
    ) {
        // Two backdrop shades are blended up from near-black, 42% and 62% of the way toward the
        // backdrop. For PLAINS red, dark is 3·0.58 + 0x1D·0.42 = 13.92, truncated to 13.
        int dark = mix(0xFF030506, 0xFF000000 | backdrop, 0.42F);
        int medium = mix(0xFF070A0C, 0xFF000000 | backdrop, 0.62F);
        int accentBase = 0xFF000000 | accent;
        // Arguments follow the record's component order. The opaque accent serves as both accent
        // and primaryHover, and the sky, ground and foliage inputs pass through with only their
        // alpha forced to 0xFF.
        return new ThemePalette(
            withAlpha(dark, 232),
            withAlpha(mix(0xFF000000, medium, 0.68F), 242),
            withAlpha(dark, 232),
            withAlpha(medium, 244),
            withAlpha(mix(dark, medium, 0.62F), 208),
            withAlpha(mix(medium, accentBase, 0.24F), 230),
            withAlpha(mix(medium, accentBase, 0.62F), 255),
            accentBase,
            mix(accentBase, 0xFFFFFFFF, 0.26F),
            withAlpha(mix(medium, accentBase, 0.40F), 242),
            withAlpha(mix(dark, accentBase, 0.68F), 255),
            accentBase,
            withAlpha(medium, 255),
            withAlpha(mix(medium, accentBase, 0.30F), 255),
            0xFF000000 | skyTop,
            0xFF000000 | skyBottom,
            0xFF000000 | ground,
            0xFF000000 | foliage,
            icon
        );
    }
}
