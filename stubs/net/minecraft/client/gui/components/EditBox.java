// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** A one-line text field; each change of its value calls the responder. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setBordered(boolean bordered) { this.bordered = bordered; }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value);
    }

    public void setHint(Component hint) { this.hint = hint; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public String getValue() { return value; }

    /** The new value, cut to the maximum length. */
    public void setValue(String text) {
        String cut = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (cut.equals(value)) return;
        value = cut;
        if (responder != null) responder.accept(value);
    }

    /** Typed text goes at the end, as far as the maximum length allows. */
    public void insertText(String typed) { setValue(value + typed); }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (bordered) {
            graphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFFA0A0A0);
            graphics.fill(getX() + 1, getY() + 1, getX() + getWidth() - 1, getY() + getHeight() - 1, 0xFF000000);
        }
        boolean empty = value.isEmpty() && hint != null;
        graphics.text(font, empty ? hint : Component.literal(value), getX() + 4, getY() + (getHeight() - 8) / 2, empty ? 0xFF707070 : 0xFFE0E0E0, true);
    }
}
