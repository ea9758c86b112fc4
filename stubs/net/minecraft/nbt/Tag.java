// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.nbt;

/** A compound or list; other values are kept as String, Integer and Boolean. */
public interface Tag {}
