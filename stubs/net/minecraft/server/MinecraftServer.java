// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.WorldGenSettings;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** The integrated server: one overworld in the world folder, its players, commands and saved data. */
public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final WorldGenSettings worldGenSettings;
    private final DimensionDataStorage dataStorage;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();

    public MinecraftServer(Path worldFolder, WorldOptions options) {
        boolean newWorld = !Files.exists(worldFolder);
        try {
            Files.createDirectories(worldFolder);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        this.worldGenSettings = new WorldGenSettings(options);
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
        this.overworld = WorldCreation.overworld(this, registryAccess, options, newWorld);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return dimension.equals(Level.OVERWORLD) ? overworld : null; }

    public ServerLevel overworld() { return overworld; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public WorldGenSettings getWorldGenSettings() { return worldGenSettings; }

    public PlayerList getPlayerList() { return playerList; }

    public Commands getCommands() { return commands; }

    /** One server tick: each player's tick, then its Post event. */
    public void tickServer() {
        // Only the Post event is posted, and nothing is ticked; NeoForge on Minecraft also posts
        // PlayerTickEvent.Pre and ticks the levels.
        playerList.getPlayers().forEach(player -> NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player)));
    }

    /** Logs everyone out, saves, and posts ServerStoppedEvent. */
    public void stopServer() {
        // No ServerStoppingEvent is posted first, unlike NeoForge on Minecraft's server.
        playerList.removeAll();
        dataStorage.saveAndJoin();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }
}
