/*
 * Encodes each network payload into a buffer and decodes it back, checking equality and that every
 * written byte is read. A second test checks the bounds on the biome list size in the open
 * payload.
 */
package com.prirovik.chooseyourbiome.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.prirovik.chooseyourbiome.data.BiomeListEntry;
import com.prirovik.chooseyourbiome.data.BiomeTheme;

import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;

class ModPayloadsTest {
    private static final BiomeListEntry PLAINS = new BiomeListEntry("minecraft:plains", "minecraft", BiomeTheme.PLAINS);

    private static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T payload) {
        // Encode and decode share one buffer; leftover bytes would mean the decoder reads less
        // than the encoder writes.
        var bytes = Unpooled.buffer();
        codec.encode(new RegistryFriendlyByteBuf(bytes), payload);
        T decoded = codec.decode(new RegistryFriendlyByteBuf(bytes));
        assertEquals(0, bytes.readableBytes());
        return decoded;
    }

    @Test
    void everyPayloadSurvivesTheWire() {
        var open = new ModPayloads.OpenSelectionPayload(List.of(PLAINS, new BiomeListEntry("othermod:crystal_fields", "othermod", BiomeTheme.GENERIC_WET)), false);
        var result = new ModPayloads.SelectionResultPayload(true, "message.chooseyourbiome.success", "biome.minecraft.plains");
        var choice = new ModPayloads.ChooseBiomePayload("minecraft:plains");
        assertEquals(open, roundTrip(ModPayloads.OpenSelectionPayload.STREAM_CODEC, open));
        assertEquals(result, roundTrip(ModPayloads.SelectionResultPayload.STREAM_CODEC, result));
        assertEquals(choice, roundTrip(ModPayloads.ChooseBiomePayload.STREAM_CODEC, choice));
        // Decoding the finalize payload yields the shared INSTANCE, not a new object.
        assertSame(ModPayloads.FinalizeSelectionPayload.INSTANCE,
                roundTrip(ModPayloads.FinalizeSelectionPayload.STREAM_CODEC, new ModPayloads.FinalizeSelectionPayload()));
    }

    @Test
    void aBiomeCountBelow0OrOver4096IsRejected() {
        // 4096 entries is the largest list that must round-trip.
        var full = new ModPayloads.OpenSelectionPayload(Collections.nCopies(4096, PLAINS), true);
        assertEquals(full, roundTrip(ModPayloads.OpenSelectionPayload.STREAM_CODEC, full));
        for (int count : new int[] {-1, 4097}) {
            // The buffer holds only the count, so the decoder must reject it before reading any
            // entry, naming the count in the message.
            var buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
            buffer.writeVarInt(count);
            assertEquals("Invalid biome list size: " + count, assertThrows(IllegalArgumentException.class,
                    () -> ModPayloads.OpenSelectionPayload.STREAM_CODEC.decode(buffer)).getMessage());
        }
    }
}
