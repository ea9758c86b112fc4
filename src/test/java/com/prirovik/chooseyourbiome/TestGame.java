package com.prirovik.chooseyourbiome;

import com.mojang.blaze3d.platform.Window;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.WorldOptions;

/**
 * A game as the launcher starts it: the mod loaded, a server on a new world in a temporary folder,
 * and a client joined as the player "Alex" (an operator).
 */
public final class TestGame {
    public final Path folder;
    public final MinecraftServer server;
    public final Minecraft client = new Minecraft(new Window(960, 540));
    public final ServerPlayer player;

    private TestGame(Path folder, boolean bonusChest) {
        this.folder = folder;
        Main.loadMods(folder);
        server = Main.startServer(folder.resolve("world"), new WorldOptions(42L, bonusChest));
        player = Main.join(server, client, "Alex", 4);
    }

    public static TestGame start(boolean bonusChest) {
        try {
            return new TestGame(Files.createTempDirectory("chooseyourbiome"), bonusChest);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** A new server and client on the same world folder. */
    public TestGame restart() {
        stop();
        return new TestGame(folder, false);
    }

    /** Server and client ticks, as the game runs them. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            client.tick();
        }
    }

    /** Logout, leaving the world, then the server stops and saves. */
    public void stop() {
        client.setConnection(null);
        client.tick();
        server.stopServer();
    }
}
