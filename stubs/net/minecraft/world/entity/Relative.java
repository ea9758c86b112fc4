// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.entity;

/** Which teleport coordinates are relative; the mod passes none. */
public enum Relative { X, Y, Z, Y_ROT, X_ROT }
