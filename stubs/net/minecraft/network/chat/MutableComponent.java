// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String key;
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    /**
     * White when unset here; Minecraft's style leaves the colour unset (null) instead.
     */
    private int color = 0xFFFFFF;

    MutableComponent(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withColor(int color) {
        this.color = color;
        return this;
    }

    /** The text colour, 0xRRGGBB; white unless set. */
    public int color() { return color; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : translate());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private String translate() {
        String pattern = Language.getInstance().getOrDefault(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    @Override
    public String toString() { return getString(); }
}
