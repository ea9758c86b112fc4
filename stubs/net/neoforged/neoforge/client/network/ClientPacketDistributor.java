// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    /**
     * Handled at once in-process here, unlike NeoForge's network send.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        var connection = Minecraft.getInstance().getConnection();
        if (connection != null) NetworkRegistry.sendToServer(connection, payload);
    }
}
