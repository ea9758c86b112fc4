// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class PayloadRegistrar {
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // The codec here serves both directions; NeoForge allows a playToServer payload only
        // toward the server.
        playToClient(type, codec);
        NetworkRegistry.SERVER_HANDLERS.put(type.id(), handler);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        NetworkRegistry.CODECS.put(type.id(), (StreamCodec<RegistryFriendlyByteBuf, T>) codec);
        return this;
    }
}
