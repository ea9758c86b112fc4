// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private Component message;
    public boolean active = true;
    public boolean visible = true;
    protected boolean isHovered;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public Component getMessage() { return message; }

    public void setMessage(Component message) { this.message = message; }

    public boolean isHoveredOrFocused() { return isHovered; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** Hover follows the pointer; a hidden widget draws nothing. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        isHovered = isMouseOver(mouseX, mouseY);
        extractContents(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    /** A click on an active, visible widget under the pointer. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // This ignores the event's button and the double-click flag. Minecraft's widget accepts
        // only valid buttons, by default the left one, and plays the click sound before onClick.
        if (!active || !isMouseOver(event.x(), event.y())) return false;
        onClick(event);
        return true;
    }

    protected void onClick(MouseButtonEvent event) {}
}
