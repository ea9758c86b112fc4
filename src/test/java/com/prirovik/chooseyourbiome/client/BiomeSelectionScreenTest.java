/*
 * Each test method gets a fresh game in which Alex has not yet chosen, and drives the selection
 * screen through its widgets. The tests cover opening on login with the HUD hidden, search, a
 * rejected and then accepted confirm, the detail panel and preview, and the fade that ends in
 * release. Widgets are found by their visible label and clicked at their centre. Drawn text is
 * read back from rendered frames. Config changes go through a temporary TOML file and are undone
 * in finally blocks.
 */
package com.prirovik.chooseyourbiome.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prirovik.chooseyourbiome.TestGame;
import com.prirovik.chooseyourbiome.client.screen.BiomeSelectionScreen;
import com.prirovik.chooseyourbiome.client.theme.BiomePreviewRenderer;
import com.prirovik.chooseyourbiome.client.theme.ThemePalette;
import com.prirovik.chooseyourbiome.client.widget.BiomeRowButton;
import com.prirovik.chooseyourbiome.config.ChooseYourBiomeConfig;
import com.prirovik.chooseyourbiome.data.BiomeTheme;
import com.prirovik.chooseyourbiome.service.ChooseYourBiomeService;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The selection screen as the client shows it to a player who joins without a choice. */
class BiomeSelectionScreenTest {
    /**
     * JUnit makes a new instance per test, so each test starts its own game; the AfterEach method
     * stops it.
     */
    private final TestGame game = TestGame.start(false);

    @AfterEach
    void stop() { game.stop(); }

    @Test
    void j11TheScreenOpensOnLoginHidesTheHudAndComesBackWhenClosed() {
        Screen screen = game.client.gui.screen();
        assertInstanceOf(BiomeSelectionScreen.class, screen);
        Minecraft.Frame frame = game.client.render();
        assertFalse(frame.hudDrawn() || frame.handDrawn());

        // Whether or not Escape may close it, the screen must still be showing after this.
        if (screen.shouldCloseOnEsc()) screen.onClose();
        assertSame(screen, game.client.gui.screen());
        // A direct close does remove it, but Alex still has no choice, so one tick later a new
        // instance is back.
        screen.onClose();
        assertNull(game.client.gui.screen());
        game.tick(1);
        assertInstanceOf(BiomeSelectionScreen.class, game.client.gui.screen());
        assertNotSame(screen, game.client.gui.screen());
    }

    @Test
    void j12SearchPickAndConfirmWithAnErrorFirst() throws IOException {
        Screen screen = game.client.gui.screen();
        ((EditBox) widget(screen, "Search biomes...")).insertText("CHÉR");
        // The search text "CHÉR" must leave only "Cherry Grove" visible, so capitals and the
        // accent still match. Filtered rows stay among the children but hidden, hence the visible
        // check.
        assertEquals(List.of("Cherry Grove"), screen.children().stream()
                .filter(widget -> widget.visible && widget instanceof BiomeRowButton)
                .map(widget -> widget.getMessage().getString()).toList());

        // The blacklist is set after the list is shown, so the row is still clickable and the
        // rejection only comes on confirm.
        config("biomeBlacklist = [\"minecraft:cherry_grove\"]");
        try {
            click(screen, "Cherry Grove");
            click(screen, "Begin Here");
            // With no tick yet the request is outstanding: a waiting message shows and the row and
            // the confirm button are both disabled.
            assertTrue(texts(game.client.render()).contains("Searching for a safe place to start..."));
            assertFalse(widget(screen, "Begin Here").active || widget(screen, "Cherry Grove").active);
            game.tick(1);
            // One tick later the error shows and the controls are enabled again, so the player can
            // pick anew.
            assertTrue(texts(game.client.render()).contains("That biome cannot be chosen."));
            assertTrue(widget(screen, "Begin Here").active && widget(screen, "Cherry Grove").active);
        } finally {
            // An empty TOML restores the defaults even when an assertion above fails.
            config("");
        }

        Vec3 start = game.player.position();
        click(screen, "Begin Here");
        game.tick(1);
        assertEquals("minecraft:cherry_grove", ChooseYourBiomeService.choice(game.player).orElseThrow().biomeId());
        // A success both records the biome and moves the player.
        assertFalse(start.equals(game.player.position()));
    }

    @Test
    void j13ASelectedBiomeShowsItsNameDescriptionAndAContainedPreview() {
        click(game.client.gui.screen(), "Cherry Grove");
        List<String> texts = texts(game.client.render());
        // Two matches: the list row and the heading of the detail panel.
        assertEquals(2, texts.stream().filter("Cherry Grove"::equals).count());
        assertTrue(texts.contains("Pink blossoms on gentle mountain slopes."));

        // A 120 by 80 canvas around an 80 by 45 preview at (20, 10). Pixels with x 20..99 and y
        // 10..54 must be fully opaque and all others must not, so the scene fills its box and
        // draws nothing outside it.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(120, 80);
        BiomePreviewRenderer.render(graphics, ThemePalette.forTheme(BiomeTheme.CHERRY), BiomeTheme.CHERRY, "minecraft:cherry_grove", 20, 10, 80, 45);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 120; x++) {
                boolean inside = x >= 20 && x < 100 && y >= 10 && y < 55;
                assertEquals(inside, graphics.image().getRGB(x, y) >>> 24 == 0xFF, x + "," + y);
            }
        }
    }

    @Test
    void j14ASuccessFadesOutThenFinalizesAndClosesWithAWelcome() {
        Screen screen = game.client.gui.screen();
        click(screen, "Cherry Grove");
        click(screen, "Begin Here");
        game.tick(1);
        // Alpha of the top-left pixel just after the success, compared below with a later frame to
        // show the fade.
        int firstAlpha = game.client.render().graphics().image().getRGB(0, 0) >>> 24;
        // Thirteen ticks after the success no text is drawn, yet the same screen is still open.
        game.tick(12);
        Minecraft.Frame last = game.client.render();
        assertTrue(texts(last).isEmpty());
        assertTrue(firstAlpha > last.graphics().image().getRGB(0, 0) >>> 24);
        assertSame(screen, game.client.gui.screen());

        // The fourteenth tick closes the screen, posts the welcome line, lifts protection and
        // brings back the HUD and hand.
        game.tick(1);
        assertNull(game.client.gui.screen());
        assertEquals("Welcome to Cherry Grove! Your journey begins here.", game.client.player.messages.getLast().getString());
        assertFalse(ChooseYourBiomeService.isProtected(game.player));
        Minecraft.Frame frame = game.client.render();
        assertTrue(frame.hudDrawn() && frame.handDrawn());
    }

    private static AbstractWidget widget(Screen screen, String label) {
        // Finds the first visible child with exactly this label and throws if there is none, so a
        // hidden row is never matched.
        return screen.children().stream().filter(widget -> widget.visible && widget.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private static void click(Screen screen, String label) {
        AbstractWidget widget = widget(screen, label);
        // Presses button 0 at the widget's centre.
        screen.mouseClicked(new MouseButtonEvent(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0, 0), false);
    }

    private static List<String> texts(Minecraft.Frame frame) {
        // Every string drawn in the frame.
        return frame.graphics().texts().stream().map(GuiGraphicsExtractor.Text::text).toList();
    }

    private static void config(String toml) throws IOException {
        // Loads the TOML from a new temporary file; an empty string restores the defaults.
        ChooseYourBiomeConfig.SPEC.load(Files.writeString(Files.createTempFile("chooseyourbiome", ".toml"), toml));
    }
}
