/*
 * Defines the four payload records exchanged by the biome-choice screen and the stream codecs that
 * turn them into bytes. Each string is written and read with the same maximum length: 256 for ids
 * and translation keys, 128 for namespaces and 64 for theme names. The open-selection list goes
 * out as a varint count, then an id, namespace and theme name for each entry, then the
 * random-selection flag. The writer and reader must keep that exact field order, because the
 * buffer carries no field names. The reader rejects counts outside 0 to 4096.
 */
package com.prirovik.chooseyourbiome.network;

import com.prirovik.chooseyourbiome.data.BiomeListEntry;
import com.prirovik.chooseyourbiome.data.BiomeTheme;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ModPayloads {
    /**
     * Upper bound on the entry count accepted when decoding, checked before a list of that
     * capacity is allocated. Only the reader checks it, so a 5000-entry list is written but then
     * rejected when it is read.
     */
    private static final int MAX_BIOMES = 4096;

    private ModPayloads() {
    }

    public record OpenSelectionPayload(List<BiomeListEntry> biomes, boolean randomSelectionAllowed)
            implements CustomPacketPayload {
        public static final Type<OpenSelectionPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("chooseyourbiome", "open_selection")
        );

        public static final StreamCodec<RegistryFriendlyByteBuf, OpenSelectionPayload> STREAM_CODEC = StreamCodec.of(
                ModPayloads::writeOpenSelection,
                ModPayloads::readOpenSelection
        );

        public OpenSelectionPayload {
            // List.copyOf stores an unmodifiable copy and throws on a null list or a null entry.
            // This applies both to payloads built for sending and to payloads decoded from the
            // buffer.
            biomes = List.copyOf(biomes);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record ChooseBiomePayload(String biomeId) implements CustomPacketPayload {
        public static final Type<ChooseBiomePayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("chooseyourbiome", "choose_biome")
        );

        public static final StreamCodec<RegistryFriendlyByteBuf, ChooseBiomePayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> buffer.writeUtf(payload.biomeId(), 256),
                buffer -> new ChooseBiomePayload(buffer.readUtf(256))
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record SelectionResultPayload(
            boolean success,
            String messageTranslationKey,
            String biomeTranslationKey
    ) implements CustomPacketPayload {
        public static final Type<SelectionResultPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("chooseyourbiome", "selection_result")
        );

        public static final StreamCodec<RegistryFriendlyByteBuf, SelectionResultPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    // The field order here (flag, message key, biome key) is the order the decoder
                    // below reads them in.
                    buffer.writeBoolean(payload.success());
                    buffer.writeUtf(payload.messageTranslationKey(), 256);
                    buffer.writeUtf(payload.biomeTranslationKey(), 256);
                },
                buffer -> new SelectionResultPayload(
                        buffer.readBoolean(),
                        buffer.readUtf(256),
                        buffer.readUtf(256)
                )
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record FinalizeSelectionPayload() implements CustomPacketPayload {
        /**
         * One shared instance, because the unit codec writes no bytes and hands back this object
         * on every decode.
         */
        public static final FinalizeSelectionPayload INSTANCE = new FinalizeSelectionPayload();
        public static final Type<FinalizeSelectionPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("chooseyourbiome", "finalize_selection")
        );

        public static final StreamCodec<RegistryFriendlyByteBuf, FinalizeSelectionPayload> STREAM_CODEC =
                StreamCodec.unit(INSTANCE);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    private static void writeOpenSelection(
            final RegistryFriendlyByteBuf buffer,
            final OpenSelectionPayload payload
    ) {
        buffer.writeVarInt(payload.biomes().size());
        for (final BiomeListEntry biome : payload.biomes()) {
            buffer.writeUtf(biome.id(), 256);
            buffer.writeUtf(biome.namespace(), 128);
            // The theme travels as its name string and is turned back into a theme by
            // BiomeTheme.fromNetwork on read.
            buffer.writeUtf(biome.theme().name(), 64);
        }
        buffer.writeBoolean(payload.randomSelectionAllowed());
    }

    private static OpenSelectionPayload readOpenSelection(final RegistryFriendlyByteBuf buffer) {
        final int size = buffer.readVarInt();
        // A varint can decode to a negative number, so both ends of the range are checked before
        // allocation. For example, a count of 5000 throws here before anything else is read.
        if (size < 0 || size > MAX_BIOMES) {
            throw new IllegalArgumentException("Invalid biome list size: " + size);
        }

        final List<BiomeListEntry> biomes = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            biomes.add(new BiomeListEntry(
                    buffer.readUtf(256),
                    buffer.readUtf(128),
                    BiomeTheme.fromNetwork(buffer.readUtf(64))
            ));
        }

        // The flag is read last, matching the writer, which appends it after the entries.
        return new OpenSelectionPayload(biomes, buffer.readBoolean());
    }
}
