/*
 * Client side of the biome choice: it receives the server's open-selection and result payloads,
 * shows the selection screen, and can bring that screen back after it is closed. Both payload
 * handlers defer their work to the client main thread through Minecraft.execute. Two statics are
 * shared across all methods: pendingSelection is the last open payload and stays non-null while a
 * choice is outstanding, and reopenTicks is a countdown where -1 means nothing is armed.
 * scheduleReopen arms the countdown and onClientTick runs it down. A successful result clears both
 * and sends a finalize payload back to the server.
 */
package com.prirovik.chooseyourbiome.client;

import com.prirovik.chooseyourbiome.ChooseYourBiome;
import com.prirovik.chooseyourbiome.client.screen.BiomeSelectionScreen;
import com.prirovik.chooseyourbiome.network.ModPayloads;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

@EventBusSubscriber(modid = ChooseYourBiome.MOD_ID, value = Dist.CLIENT)
public final class ClientPayloadHandler {

    /**
     * One tick of delay: scheduleReopen sets reopenTicks to 1, and the next tick with no selection
     * screen open decrements it to 0 and opens the screen.
     */
    private static final int REOPEN_DELAY_TICKS = 1;
    private static ModPayloads.OpenSelectionPayload pendingSelection;
    private static int reopenTicks = -1;

    private ClientPayloadHandler() {
    }

    @SubscribeEvent
    static void registerClientPayloadHandlers(RegisterClientPayloadHandlersEvent event) {
        event.register(
            ModPayloads.OpenSelectionPayload.TYPE,
            (payload, context) -> Minecraft.getInstance().execute(
                () -> openSelection(payload)
            )
        );
        event.register(
            ModPayloads.SelectionResultPayload.TYPE,
            (payload, context) -> Minecraft.getInstance().execute(
                () -> receiveResult(payload)
            )
        );
    }

    @SubscribeEvent
    static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a server connection, any pending choice and armed reopen are dropped so they
        // cannot carry into a later connection.
        if (minecraft.getConnection() == null) {
            pendingSelection = null;
            reopenTicks = -1;
            return;
        }
        if (minecraft.player == null || pendingSelection == null || reopenTicks < 0) {
            return;
        }
        // While a selection screen is open the countdown is paused, not consumed.
        if (minecraft.gui.screen() instanceof BiomeSelectionScreen) {
            return;
        }

        reopenTicks -= 1;
        if (reopenTicks <= 0) {
            minecraft.gui.setScreen(new BiomeSelectionScreen(pendingSelection));
            reopenTicks = -1;
        }
    }

    // The HUD stays hidden while a biome choice is still pending.
    @SubscribeEvent
    static void onRenderGui(RenderGuiEvent.Pre event) {
        if (pendingSelection != null) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    static void onRenderHand(RenderHandEvent event) {
        // First-person hand rendering is also suppressed while a choice is pending.
        if (pendingSelection != null) {
            event.setCanceled(true);
        }
    }

    /**
     * Does nothing when no choice is pending; otherwise it re-arms the countdown to the full
     * delay, even if one is already running.
     */
    public static void scheduleReopen() {
        if (pendingSelection != null) {
            reopenTicks = REOPEN_DELAY_TICKS;
        }
    }

    /**
     * State is cleared first, so onClientTick cannot reopen the screen and the HUD and hand render
     * again. Then the finalize payload goes to the server, the localized message names the biome,
     * and the screen closes. receiveResult calls this directly when no selection screen is open.
     */
    public static void completeSuccessfulSelection(ModPayloads.SelectionResultPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        pendingSelection = null;
        reopenTicks = -1;
        ClientPacketDistributor.sendToServer(ModPayloads.FinalizeSelectionPayload.INSTANCE);

        Component biomeName = Component.translatable(payload.biomeTranslationKey());
        if (minecraft.player != null) {
            minecraft.player.sendSystemMessage(
                Component.translatable(payload.messageTranslationKey(), biomeName)
            );
        }
        minecraft.gui.setScreen(null);
    }

    /**
     * Replaces any earlier pending payload and cancels an armed reopen. An already open selection
     * screen is kept as it is, not rebuilt with the new payload.
     */
    private static void openSelection(ModPayloads.OpenSelectionPayload payload) {
        pendingSelection = payload;
        reopenTicks = -1;
        Minecraft minecraft = Minecraft.getInstance();
        if (!(minecraft.gui.screen() instanceof BiomeSelectionScreen)) {
            minecraft.gui.setScreen(new BiomeSelectionScreen(payload));
        }
    }

    /**
     * On success, an open selection screen runs its transition; with no such screen, the selection
     * completes at once. On failure, the screen shows the result, or else the message goes to the
     * player's chat. pendingSelection is left unchanged on failure, so the HUD stays hidden.
     */
    private static void receiveResult(ModPayloads.SelectionResultPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (payload.success()) {
            if (minecraft.gui.screen() instanceof BiomeSelectionScreen selectionScreen) {
                selectionScreen.beginSuccessfulTransition(payload);
            } else {
                completeSuccessfulSelection(payload);
            }
            return;
        }

        if (minecraft.gui.screen() instanceof BiomeSelectionScreen selectionScreen) {
            selectionScreen.receiveResult(payload);
        } else if (minecraft.player != null) {
            minecraft.player.sendSystemMessage(Component.translatable(payload.messageTranslationKey()));
        }
    }
}
