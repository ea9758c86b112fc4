// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.network.chat;

public interface Component {
    /** The text as the player reads it, translated through the loaded language. */
    String getString();

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, null, args); }

    static MutableComponent literal(String text) { return new MutableComponent(null, text, new Object[0]); }

    static MutableComponent empty() { return literal(""); }
}
