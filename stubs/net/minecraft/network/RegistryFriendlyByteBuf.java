// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** The game's packet buffer over a netty ByteBuf: varints, booleans and length-capped UTF-8 strings. */
public class RegistryFriendlyByteBuf {
    private final ByteBuf source;

    public RegistryFriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            // A sixth byte throws IllegalArgumentException here, where Minecraft throws a plain
            // RuntimeException.
            if (shift >= 35) throw new IllegalArgumentException("VarInt too big");
            byte next = source.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) return value;
        }
    }

    public void writeBoolean(boolean value) { source.writeBoolean(value); }

    public boolean readBoolean() { return source.readBoolean(); }

    /** At most maxLength characters, sent as a varint byte count and the UTF-8 bytes. */
    public void writeUtf(String text, int maxLength) {
        // Oversized text throws IllegalArgumentException here, where Minecraft throws netty's
        // EncoderException.
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
    }

    public String readUtf(int maxLength) {
        int length = readVarInt();
        // These length checks throw IllegalArgumentException here, where Minecraft throws netty's
        // DecoderException.
        if (length < 0 || length > maxLength * 3) throw new IllegalArgumentException("The received encoded string buffer length is not allowed: " + length);
        if (length > source.readableBytes()) throw new IllegalArgumentException("Not enough bytes for a string of " + length);
        String text = source.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength) throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        return text;
    }
}
