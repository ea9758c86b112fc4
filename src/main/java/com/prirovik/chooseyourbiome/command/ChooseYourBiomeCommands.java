/*
 * Registers the chooseyourbiome command with open, reset and status branches, and each handler
 * delegates its work to ChooseYourBiomeService. A bare open acts on the player running it and
 * needs no permission. Open with a target, reset and status all need gamemaster level. Handlers
 * return 1 on success. The only 0 result comes from an open that the service refuses.
 */
package com.prirovik.chooseyourbiome.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.prirovik.chooseyourbiome.data.PlayerBiomeChoice;
import com.prirovik.chooseyourbiome.service.ChooseYourBiomeService;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ChooseYourBiomeCommands {
    private ChooseYourBiomeCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // On reset and status the permission check sits on the literal and gates the whole branch;
        // on open it sits only on the player argument, so plain open stays available to everyone.
        dispatcher.register(Commands.literal("chooseyourbiome")
                .then(Commands.literal("open")
                        .executes(ChooseYourBiomeCommands::openSelf)
                        .then(Commands.argument("player", EntityArgument.player())
                                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .executes(ChooseYourBiomeCommands::openPlayer)))
                .then(Commands.literal("reset")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ChooseYourBiomeCommands::resetPlayer)))
                .then(Commands.literal("status")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ChooseYourBiomeCommands::statusPlayer))));
    }

    private static int openSelf(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, such as the server
        // console.
        ServerPlayer player = context.getSource().getPlayerOrException();

        // A false result from the service produces the pending_only failure message and a 0
        // result.
        if (!ChooseYourBiomeService.open(player)) {
            context.getSource().sendFailure(Component.translatable("command.chooseyourbiome.pending_only", player.getDisplayName()));
            return 0;
        }

        // Opening for oneself sends no success message, unlike openPlayer.
        return 1;
    }

    private static int openPlayer(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");

        if (!ChooseYourBiomeService.open(player)) {
            context.getSource().sendFailure(Component.translatable("command.chooseyourbiome.pending_only", player.getDisplayName()));
            return 0;
        }

        // The true flag also broadcasts the message to other operators and the log.
        context.getSource().sendSuccess(
                () -> Component.translatable("command.chooseyourbiome.opened", player.getDisplayName()),
                true
        );
        return 1;
    }

    private static int resetPlayer(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        // Reset has no failure path here and always reports success.
        ChooseYourBiomeService.reset(player);

        context.getSource().sendSuccess(
                () -> Component.translatable("command.chooseyourbiome.reset", player.getDisplayName()),
                true
        );
        return 1;
    }

    private static int statusPlayer(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        // An empty Optional is reported as pending and still counts as a successful command.
        Optional<PlayerBiomeChoice> choice = ChooseYourBiomeService.choice(player);

        if (choice.isEmpty()) {
            // False keeps status lookups from being broadcast to other operators.
            context.getSource().sendSuccess(
                    () -> Component.translatable("command.chooseyourbiome.status.pending", player.getDisplayName()),
                    false
            );
            return 1;
        }

        // Cannot throw, because the empty case has already returned above.
        PlayerBiomeChoice playerChoice = choice.orElseThrow();
        context.getSource().sendSuccess(() -> Component.translatable(
                "command.chooseyourbiome.status.complete",
                player.getDisplayName(),
                playerChoice.biomeId(),
                playerChoice.dimensionId(),
                playerChoice.x(),
                playerChoice.y(),
                playerChoice.z()
        ), false);
        return 1;
    }
}
