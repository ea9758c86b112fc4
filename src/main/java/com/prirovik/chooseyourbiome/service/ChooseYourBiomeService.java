/*
 * Runs the server side of making a player pick a starting overworld biome. Login, clone, open and
 * reset each create or reuse a pending session and send the allowed biome list. The client's pick
 * goes to choose, which validates the id, searches for the biome, finds a spawn spot, teleports
 * the player, records the choice and reports back. The client's finalize payload then reaches
 * finishClientTransition, which drops the session. The per-player tick holds the player at the
 * session anchor, and the saved data's completed flag gates every entry point.
 */
package com.prirovik.chooseyourbiome.service;

import com.mojang.datafixers.util.Pair;
import com.prirovik.chooseyourbiome.ChooseYourBiome;
import com.prirovik.chooseyourbiome.config.ChooseYourBiomeConfig;
import com.prirovik.chooseyourbiome.data.BiomeListEntry;
import com.prirovik.chooseyourbiome.data.ChoiceSavedData;
import com.prirovik.chooseyourbiome.data.PlayerBiomeChoice;
import com.prirovik.chooseyourbiome.network.ModNetwork;
import com.prirovik.chooseyourbiome.util.BiomeThemeResolver;
import com.prirovik.chooseyourbiome.util.SafeSpawnFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side biome selection flow. PENDING holds players who have not been released yet; while
 * listed they are frozen in place and reported as protected when protectPlayerWhileChoosing is
 * on. SEARCHING blocks overlapping choose requests. Both are memory-only; the completed choice
 * itself lives in ChoiceSavedData.
 */
public final class ChooseYourBiomeService {
    /**
     * Entries leave this map on logout, on clearRuntimeState, in tick once the choice is complete
     * and no release is awaited, and in finishClientTransition.
     */
    private static final Map<UUID, PendingSession> PENDING = new HashMap<>();
    private static final Set<UUID> SEARCHING = new HashSet<>();
    /**
     * The screen lists these ids in this order. An id is dropped when it is blacklisted or when
     * the overworld generator cannot produce it.
     */
    private static final List<String> CURATED_BIOME_IDS = List.of(
            "minecraft:plains",
            "minecraft:sunflower_plains",
            "minecraft:forest",
            "minecraft:flower_forest",
            "minecraft:birch_forest",
            "minecraft:dark_forest",
            "minecraft:taiga",
            "minecraft:snowy_plains",
            "minecraft:ice_spikes",
            "minecraft:desert",
            "minecraft:savanna",
            "minecraft:jungle",
            "minecraft:sparse_jungle",
            "minecraft:swamp",
            "minecraft:mangrove_swamp",
            "minecraft:badlands",
            "minecraft:wooded_badlands",
            "minecraft:meadow",
            "minecraft:cherry_grove",
            "minecraft:mushroom_fields"
    );

    private ChooseYourBiomeService() {
    }

    /**
     * A player who has already completed gets nothing. Anyone else gets a new session anchored
     * where they stand, which replaces any old one, and the screen is sent at once.
     */
    public static void onLogin(final ServerPlayer player) {
        final ChoiceSavedData data = data(player.level().getServer());
        if (data.hasCompleted(player.getUUID())) {
            return;
        }

        final PendingSession session = new PendingSession(player.position(), 0);
        PENDING.put(player.getUUID(), session);
        sendSelectionScreen(player, session);
        // The flag is set even if sendSelectionScreen returned early because the overworld is
        // missing, so tick does not retry the send.
        session.screenSent = true;
    }

    /**
     * Same steps as login. The anchor becomes the position of the new player entity, and the old
     * session's cached list and release state are discarded.
     */
    public static void refreshAfterClone(final ServerPlayer player) {
        final ChoiceSavedData data = data(player.level().getServer());
        if (data.hasCompleted(player.getUUID())) {
            return;
        }

        final PendingSession session = new PendingSession(player.position(), 0);
        PENDING.put(player.getUUID(), session);
        sendSelectionScreen(player, session);
        session.screenSent = true;
    }

    public static void onLogout(final ServerPlayer player) {
        PENDING.remove(player.getUUID());
        SEARCHING.remove(player.getUUID());
    }

    public static void clearRuntimeState() {
        PENDING.clear();
        SEARCHING.clear();
    }

    /**
     * Meant to run every tick for each player; it does nothing for players with no session.
     */
    public static void tick(final ServerPlayer player) {
        final PendingSession session = PENDING.get(player.getUUID());
        if (session == null) {
            return;
        }

        // A completed player is kept while awaitingClientRelease is set, so they stay held at the
        // new spot until the client sends its finalize payload.
        if (data(player.level().getServer()).hasCompleted(player.getUUID())
                && !session.awaitingClientRelease) {
            PENDING.remove(player.getUUID());
            SEARCHING.remove(player.getUUID());
            return;
        }

        // Keep the player frozen at the anchor while the selection is pending.
        final Vec3 anchor = session.anchor;
        if (ChooseYourBiomeConfig.protectPlayerWhileChoosing()) {
            // 0.0625 is a squared distance, which is 0.25 blocks. Drifting more than a quarter
            // block snaps the player back, while velocity and fall distance are cleared on every
            // tick.
            if (player.position().distanceToSqr(anchor) > 0.0625D) {
                player.teleportTo(anchor.x(), anchor.y(), anchor.z());
            }
            player.setDeltaMovement(Vec3.ZERO);
            player.resetFallDistance();
        }

        // Countdown for a session whose screen has not gone out. A session with ticksUntilOpen 3
        // sends on its third tick here, and one created with 0 sends on its first tick, after the
        // value drops to -1.
        if (!session.screenSent) {
            session.ticksUntilOpen--;
            if (session.ticksUntilOpen <= 0) {
                sendSelectionScreen(player, session);
                session.screenSent = true;
            }
        }
    }

    /**
     * Stays true after a successful choice until the session is released, because only a session's
     * presence is checked.
     */
    public static boolean isProtected(final ServerPlayer player) {
        return ChooseYourBiomeConfig.protectPlayerWhileChoosing() && PENDING.containsKey(player.getUUID());
    }

    /**
     * Returns false for completed players. An existing session is reused, keeping its anchor and
     * cached biome list.
     */
    public static boolean open(final ServerPlayer player) {
        final ChoiceSavedData data = data(player.level().getServer());
        if (data.hasCompleted(player.getUUID())) {
            return false;
        }

        final PendingSession session = PENDING.computeIfAbsent(
                player.getUUID(),
                ignored -> new PendingSession(player.position(), 0)
        );
        sendSelectionScreen(player, session);
        session.screenSent = true;
        return true;
    }

    /**
     * Clears the stored choice and replaces the session outright. This drops a pending release and
     * the cached list, so the screen is rebuilt from the current config.
     */
    public static void reset(final ServerPlayer player) {
        data(player.level().getServer()).reset(player.getUUID());
        SEARCHING.remove(player.getUUID());

        final PendingSession session = new PendingSession(player.position(), 0);
        PENDING.put(player.getUUID(), session);
        sendSelectionScreen(player, session);
        session.screenSent = true;
    }

    public static Optional<PlayerBiomeChoice> choice(final ServerPlayer player) {
        return data(player.level().getServer()).get(player.getUUID());
    }

    public static void choose(final ServerPlayer player, final String rawBiomeId) {
        final ChoiceSavedData data = data(player.level().getServer());
        if (data.hasCompleted(player.getUUID())) {
            sendError(player, "message.chooseyourbiome.error.completed");
            return;
        }

        // A session is created if absent, so the anchor and release updates after a successful
        // teleport always have a target.
        final PendingSession session = PENDING.computeIfAbsent(
                player.getUUID(),
                ignored -> new PendingSession(player.position(), 0)
        );
        // The duplicate check sits outside the try, so the finally below cannot clear the flag
        // that belongs to the request already running.
        if (!SEARCHING.add(player.getUUID())) {
            sendError(player, "message.chooseyourbiome.error.duplicate");
            return;
        }

        try {
            // tryParse returns null for malformed text, which gets its own message instead of an
            // exception.
            final Identifier biomeId = Identifier.tryParse(rawBiomeId);
            if (biomeId == null) {
                sendError(player, "message.chooseyourbiome.error.invalid_identifier");
                return;
            }

            final MinecraftServer server = player.level().getServer();
            final ServerLevel overworld = server.getLevel(Level.OVERWORLD);
            if (overworld == null) {
                sendError(player, "message.chooseyourbiome.error.overworld_missing");
                return;
            }

            final Registry<Biome> biomeRegistry = server.registryAccess().lookupOrThrow(Registries.BIOME);
            // The registry check comes before the allowed-list check, so an unknown id and a
            // disallowed id get different messages.
            if (!biomeRegistry.containsKey(biomeId)) {
                sendError(player, "message.chooseyourbiome.error.invalid_biome");
                return;
            }

            // The list is rebuilt from the current config rather than taken from the session
            // cache, so a biome blacklisted after the screen went out is refused.
            final List<BiomeListEntry> allowedBiomes = collectAllowedBiomes(overworld);
            final boolean allowed = allowedBiomes.stream()
                    .anyMatch(entry -> entry.id().equals(biomeId.toString()));
            if (!allowed) {
                sendError(player, "message.chooseyourbiome.error.not_allowed");
                return;
            }

            final ResourceKey<Biome> biomeKey = ResourceKey.create(Registries.BIOME, biomeId);
            // The search starts at the player's block position when they are in the overworld, and
            // otherwise at the overworld respawn point.
            final BlockPos origin = player.level().dimension() == Level.OVERWORLD
                    ? player.blockPosition()
                    : overworld.getRespawnData().pos();
            // Arguments after the origin are the configured search radius, a 32-block horizontal
            // step and a 64-block vertical step. The result is null when no match lies within the
            // radius.
            final Pair<BlockPos, Holder<Biome>> located = overworld.findClosestBiome3d(
                    holder -> holder.is(biomeKey),
                    origin,
                    ChooseYourBiomeConfig.maximumSearchRadius(),
                    32,
                    64
            );
            if (located == null) {
                sendError(player, "message.chooseyourbiome.error.not_found");
                return;
            }

            final Optional<BlockPos> safePosition = SafeSpawnFinder.find(
                    overworld,
                    located.getFirst(),
                    biomeKey
            );
            if (safePosition.isEmpty()) {
                sendError(player, "message.chooseyourbiome.error.no_safe_position");
                return;
            }

            final BlockPos target = safePosition.orElseThrow();
            // A right shift by 4 turns block coordinates into chunk coordinates (x = -17 gives
            // chunk -2). The chunk is loaded before the teleport lands there.
            overworld.getChunk(target.getX() >> 4, target.getZ() >> 4);
            // The player is placed at the block centre, 0.01 above the found position, with no
            // relative flags and with their current rotation kept.
            final boolean teleported = player.teleportTo(
                    overworld,
                    target.getX() + 0.5D,
                    target.getY() + 0.01D,
                    target.getZ() + 0.5D,
                    Set.of(),
                    player.getYRot(),
                    player.getXRot(),
                    true
            );
            if (!teleported) {
                sendError(player, "message.chooseyourbiome.error.teleport");
                return;
            }

            player.setDeltaMovement(Vec3.ZERO);
            player.resetFallDistance();
            if (ChooseYourBiomeConfig.setPersonalRespawnPoint()) {
                player.setRespawnPosition(
                        new ServerPlayer.RespawnConfig(
                                LevelData.RespawnData.of(
                                        overworld.dimension(),
                                        target,
                                        player.getYRot(),
                                        player.getXRot()
                                ),
                                true
                        ),
                        false
                );
            }
            // Relocation runs before the choice is recorded. If it throws, the catch reports an
            // error even though the player has already been moved, and the choice stays
            // unrecorded.
            BonusChestRelocator.relocateIfNeeded(overworld, target, data);

            data.complete(
                    player.getUUID(),
                    new PlayerBiomeChoice(
                            biomeId.toString(),
                            overworld.dimension().identifier().toString(),
                            target.getX(),
                            target.getY(),
                            target.getZ()
                    )
            );
            // The anchor moves to the landing point, so tick now holds the player here instead of
            // pulling them back to where they chose.
            session.anchor = player.position();
            session.awaitingClientRelease = true;
            ModNetwork.sendResult(
                    player,
                    true,
                    "message.chooseyourbiome.success",
                    biomeTranslationKey(biomeId)
            );
        } catch (final RuntimeException exception) {
            ChooseYourBiome.LOGGER.error(
                    "Could not complete biome selection for player {}",
                    player.getUUID(),
                    exception
            );
            // Any runtime failure is shown to the player with the teleport message, whatever step
            // failed.
            sendError(player, "message.chooseyourbiome.error.teleport");
        } finally {
            // This runs on every path that entered the try, including each early error return.
            SEARCHING.remove(player.getUUID());
        }
    }

    public static void finishClientTransition(final ServerPlayer player) {
        final PendingSession session = PENDING.get(player.getUUID());
        // A finalize payload that arrives before a successful choice, or twice, leaves the session
        // untouched.
        if (session != null
                && session.awaitingClientRelease
                && data(player.level().getServer()).hasCompleted(player.getUUID())) {
            PENDING.remove(player.getUUID());
            SEARCHING.remove(player.getUUID());
        }
    }

    private static void sendSelectionScreen(final ServerPlayer player, final PendingSession session) {
        final ServerLevel overworld = player.level().getServer().getLevel(Level.OVERWORLD);
        if (overworld == null) {
            sendError(player, "message.chooseyourbiome.error.overworld_missing");
            return;
        }

        // The list is computed once per session and reused for later sends from the same session,
        // even if the config changes in between.
        if (session.biomes == null) {
            session.biomes = collectAllowedBiomes(overworld);
        }
        ModNetwork.openSelection(player, session.biomes, ChooseYourBiomeConfig.allowRandomSelection());
    }

    /**
     * Builds the biome list from the ids the overworld generator can produce, held in a map from
     * id text to holder; holders without a key are skipped. Curated vanilla ids come first, in
     * list order. With modded biomes allowed, non-"minecraft" ids follow, so vanilla biomes
     * outside the curated list never appear.
     */
    private static List<BiomeListEntry> collectAllowedBiomes(final ServerLevel overworld) {
        final Set<String> blacklist = new HashSet<>(ChooseYourBiomeConfig.biomeBlacklist());
        final Map<String, Holder<Biome>> availableBiomes = new HashMap<>();
        for (final Holder<Biome> holder : overworld.getChunkSource().getGenerator().getBiomeSource().possibleBiomes()) {
            holder.unwrapKey().ifPresent(key -> availableBiomes.put(key.identifier().toString(), holder));
        }

        final List<BiomeListEntry> biomes = new ArrayList<>(CURATED_BIOME_IDS.size());
        for (final String biomeId : CURATED_BIOME_IDS) {
            if (blacklist.contains(biomeId)) {
                continue;
            }

            final Holder<Biome> holder = availableBiomes.get(biomeId);
            if (holder == null) {
                continue;
            }

            // The id came from a registry key's text, so parse is used rather than tryParse.
            final Identifier id = Identifier.parse(biomeId);
            biomes.add(new BiomeListEntry(
                    biomeId,
                    id.getNamespace(),
                    BiomeThemeResolver.resolve(id, holder)
            ));
        }
        if (ChooseYourBiomeConfig.allowModdedBiomes()) {
            // Other mods' biomes follow the curated ones, sorted by id (the map has no order).
            for (final String biomeId : availableBiomes.keySet().stream().sorted().toList()) {
                final Identifier id = Identifier.parse(biomeId);
                if (!"minecraft".equals(id.getNamespace()) && !blacklist.contains(biomeId)) {
                    biomes.add(new BiomeListEntry(biomeId, id.getNamespace(),
                            BiomeThemeResolver.resolve(id, availableBiomes.get(biomeId))));
                }
            }
        }
        return List.copyOf(biomes);
    }

    private static ChoiceSavedData data(final MinecraftServer server) {
        // Loads the server's stored choice data, creating it the first time it is asked for.
        return server.getDataStorage().computeIfAbsent(ChoiceSavedData.TYPE);
    }

    private static void sendError(final ServerPlayer player, final String translationKey) {
        // Failures carry no biome, so the biome key is sent as an empty string.
        ModNetwork.sendResult(player, false, translationKey, "");
    }

    private static String biomeTranslationKey(final Identifier id) {
        // For example, minecraft:cherry_grove gives biome.minecraft.cherry_grove.
        return "biome." + id.getNamespace() + "." + id.getPath();
    }

    /**
     * Per-player state for one selection attempt. It lives only in PENDING and is never saved.
     */
    private static final class PendingSession {
        /**
         * Position the player is held at; it moves to the landing point after a successful choice.
         */
        private Vec3 anchor;
        private int ticksUntilOpen;
        private boolean screenSent;
        /**
         * Set after a successful choice; it keeps the session alive until finishClientTransition
         * sees the finalize payload.
         */
        private boolean awaitingClientRelease;
        /**
         * Null until the first screen send fills it.
         */
        private List<BiomeListEntry> biomes;

        private PendingSession(final Vec3 anchor, final int ticksUntilOpen) {
            this.anchor = anchor;
            this.ticksUntilOpen = ticksUntilOpen;
        }
    }
}
