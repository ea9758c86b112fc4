/*
 * Wires the biome-choice network traffic into NeoForge. The registration handler declares four
 * payload types under version "1": two client-to-server payloads whose handlers pass the player to
 * ChooseYourBiomeService, and two server-to-client payloads that are declared here only with their
 * type and codec. openSelection and sendResult are the service's way to push the biome list and
 * each outcome message to a single player through PacketDistributor.
 */
package com.prirovik.chooseyourbiome.network;

import com.prirovik.chooseyourbiome.data.BiomeListEntry;
import com.prirovik.chooseyourbiome.service.ChooseYourBiomeService;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "chooseyourbiome")
public final class ModNetwork {
    private ModNetwork() {
    }

    @SubscribeEvent
    static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // The string passed to registrar is the protocol version attached to every payload
        // registered through it below.
        final var registrar = event.registrar("1");

        registrar.playToServer(
                ModPayloads.ChooseBiomePayload.TYPE,
                ModPayloads.ChooseBiomePayload.STREAM_CODEC,
                ModNetwork::handleChoice
        );
        registrar.playToServer(
                ModPayloads.FinalizeSelectionPayload.TYPE,
                ModPayloads.FinalizeSelectionPayload.STREAM_CODEC,
                ModNetwork::handleFinalizeSelection
        );
        // No handler argument is given, so this side only declares the type and codec it needs to
        // encode the payload for sending.
        registrar.playToClient(
                ModPayloads.OpenSelectionPayload.TYPE,
                ModPayloads.OpenSelectionPayload.STREAM_CODEC
        );
        registrar.playToClient(
                ModPayloads.SelectionResultPayload.TYPE,
                ModPayloads.SelectionResultPayload.STREAM_CODEC
        );
    }

    private static void handleChoice(final ModPayloads.ChooseBiomePayload payload, final IPayloadContext context) {
        // Handlers act only when the context player is a ServerPlayer; any other context drops the
        // payload without a reply.
        if (context.player() instanceof ServerPlayer serverPlayer) {
            // The id arrives exactly as the client sent it, and all parsing and permission checks
            // happen inside choose.
            ChooseYourBiomeService.choose(serverPlayer, payload.biomeId());
        }
    }

    private static void handleFinalizeSelection(
            final ModPayloads.FinalizeSelectionPayload payload,
            final IPayloadContext context
    ) {
        if (context.player() instanceof ServerPlayer serverPlayer) {
            // The service ignores this unless the player's session is waiting for release and
            // their choice is already recorded.
            ChooseYourBiomeService.finishClientTransition(serverPlayer);
        }
    }

    public static void openSelection(
            final ServerPlayer player,
            final List<BiomeListEntry> biomes,
            final boolean randomSelectionAllowed
    ) {
        PacketDistributor.sendToPlayer(player, new ModPayloads.OpenSelectionPayload(biomes, randomSelectionAllowed));
    }

    public static void sendResult(
            final ServerPlayer player,
            final boolean success,
            final String messageTranslationKey,
            final String biomeTranslationKey
    ) {
        // Error replies from the service pass an empty biome key here.
        PacketDistributor.sendToPlayer(player, new ModPayloads.SelectionResultPayload(success, messageTranslationKey, biomeTranslationKey));
    }
}
