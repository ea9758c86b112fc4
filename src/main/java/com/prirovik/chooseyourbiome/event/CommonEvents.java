/*
 * Forwards NeoForge game events to ChooseYourBiomeService and ChooseYourBiomeCommands. Login,
 * logout, clone and post-tick events drive the service's per-player state. Damage, block breaking,
 * block placing, attacks and four kinds of interaction are cancelled whenever the service reports
 * the player as protected. Every player handler acts only when the entity is a ServerPlayer, so
 * client-side player instances pass through unchanged. Commands are registered when the dispatcher
 * is built, and the service's runtime state is cleared once the server stops.
 */
package com.prirovik.chooseyourbiome.event;

import com.prirovik.chooseyourbiome.command.ChooseYourBiomeCommands;
import com.prirovik.chooseyourbiome.service.ChooseYourBiomeService;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "chooseyourbiome")
public final class CommonEvents {
    private CommonEvents() {}

    @SubscribeEvent
    static void onPlayerLoggedIn(final PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof final ServerPlayer player) ChooseYourBiomeService.onLogin(player);
    }

    @SubscribeEvent
    static void onPlayerLoggedOut(final PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof final ServerPlayer player) ChooseYourBiomeService.onLogout(player);
    }

    @SubscribeEvent
    static void onPlayerClone(final PlayerEvent.Clone event) {
        // Clone gives a new player entity that replaces the old one, for example on respawn. The
        // service refreshes its state against that new entity.
        if (event.getEntity() instanceof final ServerPlayer player) ChooseYourBiomeService.refreshAfterClone(player);
    }

    @SubscribeEvent
    static void onPlayerTick(final PlayerTickEvent.Post event) {
        // Post fires after each player tick on both sides. The ServerPlayer check keeps only the
        // server-side tick.
        if (event.getEntity() instanceof final ServerPlayer player) ChooseYourBiomeService.tick(player);
    }

    /**
     * Jogadores protegidos não recebem dano enquanto a escolha estiver pendente.
     */
    @SubscribeEvent
    static void onIncomingDamage(final LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof final ServerPlayer player && ChooseYourBiomeService.isProtected(player)) {
            // Cancelling here drops the damage entirely, whatever its source.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    static void onBreakBlock(final BreakBlockEvent event) {
        if (event.getPlayer() instanceof final ServerPlayer player && ChooseYourBiomeService.isProtected(player)) {
            event.setCanceled(true);
            // Asks that the client be updated about the cancelled break, so it does not keep
            // showing the block as removed.
            event.setNotifyClient(true);
        }
    }

    @SubscribeEvent
    static void onPlaceBlock(final BlockEvent.EntityPlaceEvent event) {
        // The placing entity may be absent or not a player. The pattern match skips both cases.
        if (event.getEntity() instanceof final ServerPlayer player && ChooseYourBiomeService.isProtected(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    static void onAttackEntity(final AttackEntityEvent event) {
        if (event.getEntity() instanceof final ServerPlayer player && ChooseYourBiomeService.isProtected(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * Interações com blocos, itens e entidades são canceladas enquanto o jogador estiver protegido.
     */
    @SubscribeEvent
    static void onLeftClickBlock(final PlayerInteractEvent.LeftClickBlock event) {
        cancelInteraction(event);
    }

    @SubscribeEvent
    static void onRightClickBlock(final PlayerInteractEvent.RightClickBlock event) {
        cancelInteraction(event);
    }

    @SubscribeEvent
    static void onRightClickItem(final PlayerInteractEvent.RightClickItem event) {
        cancelInteraction(event);
    }

    @SubscribeEvent
    static void onEntityInteract(final PlayerInteractEvent.EntityInteract event) {
        cancelInteraction(event);
    }

    /**
     * There are four overloads with identical bodies because the interaction events are separate
     * types. Each handler's parameter type picks its overload at compile time.
     */
    private static void cancelInteraction(final PlayerInteractEvent.LeftClickBlock event) {
        if (event.getEntity() instanceof final ServerPlayer player && ChooseYourBiomeService.isProtected(player)) {
            event.setCanceled(true);
        }
    }

    private static void cancelInteraction(final PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity() instanceof final ServerPlayer player && ChooseYourBiomeService.isProtected(player)) {
            event.setCanceled(true);
        }
    }

    private static void cancelInteraction(final PlayerInteractEvent.RightClickItem event) {
        if (event.getEntity() instanceof final ServerPlayer player && ChooseYourBiomeService.isProtected(player)) {
            event.setCanceled(true);
        }
    }

    private static void cancelInteraction(final PlayerInteractEvent.EntityInteract event) {
        if (event.getEntity() instanceof final ServerPlayer player && ChooseYourBiomeService.isProtected(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    static void onRegisterCommands(final RegisterCommandsEvent event) {
        ChooseYourBiomeCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    static void onServerStopped(final ServerStoppedEvent event) {
        // Clears the service's runtime state so it does not outlive the server that created it.
        ChooseYourBiomeService.clearRuntimeState();
    }
}
