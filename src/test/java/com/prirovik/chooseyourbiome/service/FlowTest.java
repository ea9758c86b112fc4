/*
 * Follows the server side of the selection across whole sessions. The tests cover the list offered
 * on first login, the blacklist, how a pending player is held and kept from acting, the protection
 * switch, release only after a finished choice, a respawn before choosing, and clearing of runtime
 * state on stop and logout. Each test starts and stops its own game, restarting on the same world
 * where persistence matters. Config changes go through temporary TOML files and are undone in
 * finally blocks.
 */
package com.prirovik.chooseyourbiome.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirovik.chooseyourbiome.TestGame;
import com.prirovik.chooseyourbiome.client.ClientPayloadHandler;
import com.prirovik.chooseyourbiome.client.screen.BiomeSelectionScreen;
import com.prirovik.chooseyourbiome.config.ChooseYourBiomeConfig;
import com.prirovik.chooseyourbiome.data.BiomeListEntry;
import com.prirovik.chooseyourbiome.network.ModPayloads;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.Test;

/** The selection flow as the host runs it: login, holding the player, release, respawn and logout. */
class FlowTest {
    @Test
    void firstLoginOffersTheCuratedBiomesWithThemesAndAChosenPlayerGetsNothing() throws Exception {
        TestGame game = TestGame.start(false);
        assertInstanceOf(BiomeSelectionScreen.class, game.client.gui.screen());
        ModPayloads.OpenSelectionPayload offer = offered();
        // The curated list in its exact order, each id paired with its theme; a reordered, missing
        // or extra entry fails here.
        assertEquals("plains=PLAINS sunflower_plains=PLAINS forest=FOREST flower_forest=FOREST birch_forest=FOREST"
                        + " dark_forest=FOREST taiga=TAIGA snowy_plains=SNOW ice_spikes=SNOW desert=DESERT savanna=SAVANNA"
                        + " jungle=JUNGLE sparse_jungle=JUNGLE swamp=SWAMP mangrove_swamp=SWAMP badlands=BADLANDS"
                        + " wooded_badlands=BADLANDS meadow=MOUNTAIN cherry_grove=CHERRY mushroom_fields=MUSHROOM",
                offer.biomes().stream().map(biome -> biome.id().substring("minecraft:".length()) + "=" + biome.theme())
                        .collect(Collectors.joining(" ")));
        assertTrue(offer.randomSelectionAllowed());

        // After choosing plains and restarting on the same folder, the stored choice means no
        // screen and no protection.
        ClientPacketDistributor.sendToServer(new ModPayloads.ChooseBiomePayload("minecraft:plains"));
        game = game.restart();
        game.tick(1);
        assertNull(game.client.gui.screen());
        assertFalse(ChooseYourBiomeService.isProtected(game.player));
        game.stop();
    }

    @Test
    void blacklistedBiomesAreNotOffered() throws Exception {
        TestGame game = TestGame.start(false);
        try {
            config("biomeBlacklist = [\"minecraft:desert\", \"minecraft:cherry_grove\"]");
            // The blacklist is loaded before the restart, so the offer on rejoin already lacks
            // both biomes: 20 curated minus 2 gives 18.
            game = game.restart();
            List<String> ids = offered().biomes().stream().map(BiomeListEntry::id).toList();
            assertEquals(18, ids.size());
            assertFalse(ids.contains("minecraft:desert") || ids.contains("minecraft:cherry_grove"));
        } finally {
            config("");
            game.stop();
        }
    }

    @Test
    void aPendingPlayerIsHeldAtTheAnchorAndEveryInteractionIsCancelled() {
        TestGame game = TestGame.start(false);
        ServerPlayer player = game.player;
        Vec3 anchor = player.position();
        // A 0.2 block drift is left as it is.
        player.teleportTo(anchor.x() + 0.2, anchor.y(), anchor.z());
        game.tick(1);
        assertEquals(anchor.add(0.2, 0, 0), player.position(), "a drift within a quarter block is kept");
        // A move of five blocks across and three down is undone back to the anchor, and the fall
        // distance is cleared as well.
        player.teleportTo(anchor.x() + 5, anchor.y() - 3, anchor.z());
        player.fallDistance = 3;
        game.tick(1);
        assertEquals(anchor, player.position());
        assertEquals(0, player.fallDistance);

        BreakBlockEvent breaking = NeoForge.EVENT_BUS.post(new BreakBlockEvent(player));
        // The block break is cancelled, with the client to be notified too.
        assertTrue(breaking.isCanceled() && breaking.shouldNotifyClient());
        // Incoming damage, placing, attacks and each kind of click or interaction must all come
        // back cancelled; the class name labels any failure.
        for (Event event : List.<Event>of(new LivingIncomingDamageEvent(player), new BlockEvent.EntityPlaceEvent(player),
                new AttackEntityEvent(player), new PlayerInteractEvent.LeftClickBlock(player),
                new PlayerInteractEvent.RightClickBlock(player), new PlayerInteractEvent.RightClickItem(player),
                new PlayerInteractEvent.EntityInteract(player))) {
            assertTrue(((ICancellableEvent) NeoForge.EVENT_BUS.post(event)).isCanceled(), event.getClass().getSimpleName());
        }
        game.stop();
    }

    @Test
    void withProtectionOffAPendingPlayerIsNeitherHeldNorShielded() throws IOException {
        TestGame game = TestGame.start(false);
        try {
            // With protection off, moves are kept and damage is not cancelled.
            config("protectPlayerWhileChoosing = false");
            Vec3 moved = game.player.position().add(5, 0, 0);
            game.player.teleportTo(moved.x(), moved.y(), moved.z());
            game.tick(1);
            assertEquals(moved, game.player.position());
            assertFalse(NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(game.player)).isCanceled());
        } finally {
            config("");
            game.stop();
        }
    }

    @Test
    void finalizeReleasesOnlyACompletedChoice() {
        TestGame game = TestGame.start(false);
        // A finalize sent before any choice is ignored, so the player stays protected.
        ClientPacketDistributor.sendToServer(ModPayloads.FinalizeSelectionPayload.INSTANCE);
        assertTrue(ChooseYourBiomeService.isProtected(game.player), "finalize before choosing");
        ClientPacketDistributor.sendToServer(new ModPayloads.ChooseBiomePayload("minecraft:plains"));
        game.tick(1);
        // A completed choice alone does not release the player; only the finalize after it does.
        assertTrue(ChooseYourBiomeService.isProtected(game.player), "completed, not yet released");
        ClientPacketDistributor.sendToServer(ModPayloads.FinalizeSelectionPayload.INSTANCE);
        assertFalse(ChooseYourBiomeService.isProtected(game.player));
        game.stop();
    }

    @Test
    void aRespawnBeforeChoosingHoldsAtTheNewSpotAndSendsTheScreenAgain() {
        TestGame game = TestGame.start(false);
        game.player.setRespawnPosition(new ServerPlayer.RespawnConfig(
                LevelData.RespawnData.of(Level.OVERWORLD, new BlockPos(40, 64, 40), 0f, 0f), true), false);
        // The screen is closed first so its return after the respawn can be seen.
        game.client.gui.setScreen(null);
        ServerPlayer respawned = game.server.getPlayerList().respawn(game.player);
        // The respawned player is moved away; the next tick puts him back at the respawn block's
        // centre, 40.5 64 40.5.
        respawned.teleportTo(0, 70, 0);
        game.tick(1);
        assertEquals(new Vec3(40.5, 64, 40.5), respawned.position());
        assertInstanceOf(BiomeSelectionScreen.class, game.client.gui.screen());
        game.stop();
    }

    @Test
    void serverStopAndLogoutDropTheRuntimeState() {
        TestGame game = TestGame.start(false);
        assertTrue(ChooseYourBiomeService.isProtected(game.player));
        // Posting the stop event by itself clears the pending state.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        assertFalse(ChooseYourBiomeService.isProtected(game.player), "after server stop");
        game = game.restart();
        // On the restarted server Alex is pending again, since he never chose.
        assertTrue(ChooseYourBiomeService.isProtected(game.player));
        // Removing him from the player list clears the state as well.
        game.server.getPlayerList().remove(game.player);
        assertFalse(ChooseYourBiomeService.isProtected(game.player), "after logout");
        game.stop();
    }

    /** The open payload the client received last. */
    private static ModPayloads.OpenSelectionPayload offered() throws ReflectiveOperationException {
        // Reads the private static field pendingSelection by reflection, so renaming that field
        // breaks this lookup.
        Field field = ClientPayloadHandler.class.getDeclaredField("pendingSelection");
        field.setAccessible(true);
        return (ModPayloads.OpenSelectionPayload) field.get(null);
    }

    /** Loads the given TOML as the mod's config; an empty one restores the defaults. */
    private static void config(String toml) throws IOException {
        ChooseYourBiomeConfig.SPEC.load(Files.writeString(Files.createTempFile("chooseyourbiome", ".toml"), toml));
    }
}
