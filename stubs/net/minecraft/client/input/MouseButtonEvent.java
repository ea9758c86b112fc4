// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.input;

/** A mouse button press at a GUI position. */
public record MouseButtonEvent(double x, double y, int button) {}
