// Stand-in for the host (NeoForge's client with its integrated server): the launcher. It loads the
// mod as the loader does, starts the server and one player, and plays the actions read from stdin.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.platform.Window;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.neoforged.fml.FMLPaths;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class Main {
    private static boolean loaded;

    private Main() {}

    /**
     * As the loader does, once per process: each META-INF/neoforge.mods.toml on the class path names
     * its mods; the classes beside it are searched for @Mod and @EventBusSubscriber. Each @Mod class
     * is constructed with its container, each subscriber registered (client ones too: this is a
     * client), then the payload registration events are posted.
     */
    public static synchronized void loadMods(Path gameDir) {
        FMLPaths.GAMEDIR = gameDir;
        if (loaded) return;
        loaded = true;
        try {
            List<Class<?>> modClasses = new ArrayList<>();
            List<Class<?>> subscribers = new ArrayList<>();
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Config toml;
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    toml = new TomlParser().parse(reader);
                }
                for (Config mod : toml.<List<Config>>get("mods")) {
                    ModList.get().add(new ModContainer(new ModInfo(mod.get("modId"), mod.getOrElse("displayName", mod.<String>get("modId")))));
                }
                for (String className : classesBeside(url)) {
                    Class<?> type = Class.forName(className, false, Main.class.getClassLoader());
                    if (type.isAnnotationPresent(Mod.class)) modClasses.add(type);
                    if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(type);
                }
            }
            for (Class<?> type : modClasses) {
                var container = ModList.get().getModContainerById(type.getAnnotation(Mod.class).value()).orElseThrow();
                type.getConstructor(ModContainer.class).newInstance(container);
            }
            subscribers.forEach(NeoForge.EVENT_BUS::register);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not load mods", exception);
        }
        NeoForge.EVENT_BUS.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.post(new RegisterClientPayloadHandlersEvent());
    }

    /** The class names in the jar or folder that holds the given META-INF/neoforge.mods.toml. */
    private static List<String> classesBeside(URL modsToml) throws IOException {
        List<String> names = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            try (var jar = ((JarURLConnection) modsToml.openConnection()).getJarFile()) {
                jar.stream().map(entry -> entry.getName()).filter(name -> name.endsWith(".class")).forEach(name -> names.add(className(name)));
            }
            return names;
        }
        Path root = Path.of(URI.create(modsToml.toString())).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(file -> file.toString().endsWith(".class")).forEach(file -> names.add(className(root.relativize(file).toString())));
        }
        return names;
    }

    private static String className(String path) { return path.substring(0, path.length() - ".class".length()).replace('/', '.').replace('\\', '.'); }

    /** The integrated server on its world folder, with its commands registered. */
    public static MinecraftServer startServer(Path worldFolder, WorldOptions options) {
        MinecraftServer server = new MinecraftServer(worldFolder, options);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }

    /** The client joins the server as the named player: the server places it, then one client tick runs. */
    public static ServerPlayer join(MinecraftServer server, Minecraft client, String name, int permissionLevel) {
        LocalPlayer local = new LocalPlayer(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        Connection connection = new Connection(local, null);
        client.setConnection(connection);
        ServerPlayer player = server.getPlayerList().placeNewPlayer(connection, name, permissionLevel);
        client.tick();
        return player;
    }

    public static void main(String[] args) {
        // TODO(launcher): options and the action loop.
    }
}
