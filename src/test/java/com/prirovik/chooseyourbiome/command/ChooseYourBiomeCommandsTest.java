/*
 * Each test gets a fresh game, ticked once, and runs chooseyourbiome subcommands against it. The
 * checks are the chat lines each command sends back and its effect on the screen and the stored
 * choice. Alex joins at permission level 4, so his own source has full rights; a level-0 source is
 * built where rights must be missing.
 */
package com.prirovik.chooseyourbiome.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.prirovik.chooseyourbiome.TestGame;
import com.prirovik.chooseyourbiome.client.screen.BiomeSelectionScreen;
import com.prirovik.chooseyourbiome.network.ModPayloads;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChooseYourBiomeCommandsTest {
    private TestGame game;

    @BeforeEach
    void start() {
        game = TestGame.start(false);
        game.tick(1);
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    /** The chat lines the command sends back. */
    private String run(CommandSourceStack source, String command) {
        List<Component> messages = game.client.player.messages;
        // Lines already in chat are skipped; an empty string means the command sent nothing back.
        int before = messages.size();
        game.server.getCommands().performCommand(source, command);
        return messages.subList(before, messages.size()).stream().map(Component::getString).collect(Collectors.joining("\n"));
    }

    private String run(String command) {
        return run(game.player.createCommandSourceStack(), command);
    }

    private void choosePlains() {
        ClientPacketDistributor.sendToServer(new ModPayloads.ChooseBiomePayload("minecraft:plains"));
        // Twenty ticks cover the choice, the fade and the release, so the screen is closed
        // afterwards.
        game.tick(20);
    }

    @Test
    void openFailsOnceChosen() {
        choosePlains();
        assertEquals("Alex has already chosen a biome", run("chooseyourbiome open"));
    }

    @Test
    void resetClearsTheChoiceAndSendsTheScreenAgain() {
        choosePlains();
        assertNull(game.client.gui.screen());

        assertEquals("Reset the biome choice of Alex", run("chooseyourbiome reset Alex"));
        // The reset reaches the client a tick later as a reopened screen.
        game.tick(1);

        assertInstanceOf(BiomeSelectionScreen.class, game.client.gui.screen());
        assertEquals("Alex has not chosen a biome yet", run("chooseyourbiome status Alex"));
    }

    @Test
    void statusReportsPendingThenTheChoice() {
        assertEquals("Alex has not chosen a biome yet", run("chooseyourbiome status Alex"));
        choosePlains();

        BlockPos at = game.player.blockPosition();
        assertEquals("Alex chose minecraft:plains in minecraft:overworld at " + at.getX() + " " + at.getY() + " " + at.getZ(),
                run("chooseyourbiome status Alex"));
    }

    @Test
    void resetNeedsGamemasterLevel() {
        choosePlains();
        String chosen = run("chooseyourbiome status Alex");

        // At level 0 the reply is not checked, only that nothing changed: no screen and the same
        // status line.
        run(new CommandSourceStack(game.player, 0), "chooseyourbiome reset Alex");
        game.tick(1);

        assertNull(game.client.gui.screen());
        assertEquals(chosen, run("chooseyourbiome status Alex"));
    }
}
