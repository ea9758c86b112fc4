// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.gui;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/** Paints into an ARGB image of the GUI size through the pose and the scissor; records the text drawn. */
public class GuiGraphicsExtractor {
    private static final Map<Identifier, BufferedImage> TEXTURES = new ConcurrentHashMap<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<Text> texts = new ArrayList<>();
    private final BufferedImage image;
    private final int guiWidth;
    private final int guiHeight;

    /** A text drawn at its top-left GUI pixel, in ARGB. */
    public record Text(String text, int x, int y, int color) {}

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.image = new BufferedImage(guiWidth, guiHeight, BufferedImage.TYPE_INT_ARGB);
    }

    public int guiWidth() { return guiWidth; }

    public int guiHeight() { return guiHeight; }

    public Matrix3x2fStack pose() { return pose; }

    public BufferedImage image() { return image; }

    public List<Text> texts() { return texts; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Rectangle area = visible(x1, y1, x2, y2);
        for (int y = area.y; y < area.y + area.height; y++) {
            for (int x = area.x; x < area.x + area.width; x++) blend(x, y, color);
        }
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** Recorded when any of it is inside the scissor; each character is marked by a faint block. */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        // The shadow argument is ignored, so no drop shadow is painted, unlike the game, which
        // draws a darker offset copy when it is true.
        String string = text.getString();
        if (visible(x, y, x + font.width(text), y + font.lineHeight).isEmpty()) return;
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        texts.add(new Text(string, Math.round(at.x), Math.round(at.y), color));
        int mark = (color & 0xFFFFFF) | (color >>> 25 << 24);
        for (int i = 0; i < string.length(); i++) {
            int left = x + i * Font.CHARACTER_WIDTH;
            if (string.charAt(i) != ' ') fill(left, y + 1, left + Font.CHARACTER_WIDTH - 1, y + font.lineHeight - 1, mark);
        }
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** The u0..u1, v0..v1 part of the texture (assets/namespace/path on the class path), scaled into the box. */
    public void blit(Identifier texture, int x1, int y1, int x2, int y2, float u0, float u1, float v0, float v1) {
        BufferedImage source = TEXTURES.computeIfAbsent(texture, GuiGraphicsExtractor::load);
        Rectangle box = transformed(x1, y1, x2, y2);
        Rectangle area = visible(x1, y1, x2, y2);
        for (int y = area.y; y < area.y + area.height; y++) {
            float v = v0 + (v1 - v0) * (y + 0.5F - box.y) / box.height;
            int sy = Math.clamp((int) (v * source.getHeight()), 0, source.getHeight() - 1);
            for (int x = area.x; x < area.x + area.width; x++) {
                float u = u0 + (u1 - u0) * (x + 0.5F - box.x) / box.width;
                blend(x, y, source.getRGB(Math.clamp((int) (u * source.getWidth()), 0, source.getWidth() - 1), sy));
            }
        }
    }

    /** A 16×16 square in a colour made from the item's name. */
    public void item(ItemStack stack, int x, int y) {
        // The game draws the item's model here; this stub only fills a square.
        fill(x, y, x + 16, y + 16, 0xFF000000 | (stack.getItem().toString().hashCode() & 0xFFFFFF));
    }

    /** Limits drawing to the box (through the pose) within the current scissor, until disabled. */
    public void enableScissor(int x1, int y1, int x2, int y2) { scissors.push(visible(x1, y1, x2, y2)); }

    public void disableScissor() { scissors.pop(); }

    private Rectangle transformed(int x1, int y1, int x2, int y2) {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        int left = Math.round(Math.min(a.x, b.x));
        int top = Math.round(Math.min(a.y, b.y));
        return new Rectangle(left, top, Math.round(Math.max(a.x, b.x)) - left, Math.round(Math.max(a.y, b.y)) - top);
    }

    private Rectangle visible(int x1, int y1, int x2, int y2) {
        Rectangle clip = scissors.isEmpty() ? new Rectangle(guiWidth, guiHeight) : scissors.peek();
        Rectangle area = transformed(x1, y1, x2, y2).intersection(clip);
        return area.isEmpty() ? new Rectangle() : area;
    }

    /** Source over: straight (not premultiplied) alpha. */
    private void blend(int x, int y, int color) {
        int under = image.getRGB(x, y);
        int top = (color >>> 24) * 255;
        int below = (under >>> 24) * (255 - (color >>> 24));
        if (top == 0) return;
        int out = (top + below) / 255 << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            out |= ((color >> shift & 0xFF) * top + (under >> shift & 0xFF) * below) / (top + below) << shift;
        }
        image.setRGB(x, y, out);
    }

    private static BufferedImage load(Identifier texture) {
        try (InputStream in = GuiGraphicsExtractor.class.getClassLoader().getResourceAsStream("assets/" + texture.getNamespace() + "/" + texture.getPath())) {
            // A missing texture throws here, unlike the game, which draws its magenta and black
            // missing texture instead.
            if (in == null) throw new IllegalStateException("Missing texture " + texture);
            return ImageIO.read(in);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
