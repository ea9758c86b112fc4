// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** The registered payloads, and their trip: encoded into a buffer, decoded on the other side, handled there. */
public final class NetworkRegistry {
    static final Map<Identifier, StreamCodec<RegistryFriendlyByteBuf, ?>> CODECS = new HashMap<>();
    static final Map<Identifier, IPayloadHandler<?>> SERVER_HANDLERS = new HashMap<>();
    public static final Map<Identifier, IPayloadHandler<?>> CLIENT_HANDLERS = new HashMap<>();

    private NetworkRegistry() {}

    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
        if (player.connection != null) deliver(payload, CLIENT_HANDLERS, player.connection.clientPlayer);
    }

    public static void sendToServer(Connection connection, CustomPacketPayload payload) {
        deliver(payload, SERVER_HANDLERS, connection.serverPlayer);
    }

    /**
     * Here the payload goes through one buffer and is handled at once on the calling thread,
     * unlike NeoForge, which sends it over the connection and by default handles it on the main
     * thread.
     */
    @SuppressWarnings("unchecked")
    private static void deliver(CustomPacketPayload payload, Map<Identifier, IPayloadHandler<?>> handlers, net.minecraft.world.entity.player.Player receiver) {
        Identifier id = payload.type().id();
        var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) CODECS.get(id);
        if (codec == null) throw new IllegalStateException("Unregistered payload " + id);
        var buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, payload);
        CustomPacketPayload received = codec.decode(buffer);
        var handler = (IPayloadHandler<CustomPacketPayload>) handlers.get(id);
        if (handler != null) handler.handle(received, () -> receiver);
    }
}
