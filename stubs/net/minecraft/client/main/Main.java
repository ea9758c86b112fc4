// Stand-in for the host (NeoForge's client with its integrated server): the launcher. It loads the
// mod as the loader does, starts the server and one player, and plays the actions read from stdin.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.FMLPaths;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Loads mods from each META-INF/neoforge.mods.toml on the class path, starts an integrated server,
 * joins one player and then runs one text action per line from standard input, reporting chat,
 * screen and position changes. Minecraft's own client Main instead parses its options with a
 * library, opens a game window and runs its render loop.
 */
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
                // This needs a public constructor that takes exactly one ModContainer, while FML
                // also accepts @Mod constructors that take the mod's IEventBus, its Dist, or
                // nothing.
                type.getConstructor(ModContainer.class).newInstance(container);
            }
            // Every subscriber goes on the game bus, whatever side it names. NeoForge skips
            // subscribers meant for the other side and sends mod-bus events to the mod's own bus.
            subscribers.forEach(NeoForge.EVENT_BUS::register);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not load mods", exception);
        }
        // These are posted on the game bus here, while NeoForge fires the payload registration
        // events on each mod's own event bus.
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

    private static MinecraftServer server;
    private static Minecraft client;
    private static Screen shownScreen;
    private static Vec3 shownPosition;
    private static int shownMessages;

    /**
     * Options: --gameDir (run), --world (world), --bonus-chest, --username (Player), --op-level (4:
     * the owner of a single-player world with cheats on), --gui-size (960x540). Then one action a line.
     */
    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            options.put(args[i], i + 1 < args.length && !args[i + 1].startsWith("--") ? args[++i] : "true");
        }
        Path gameDir = Path.of(options.getOrDefault("--gameDir", "run"));
        String[] size = options.getOrDefault("--gui-size", "960x540").split("x");
        loadMods(gameDir);
        server = startServer(gameDir.resolve("saves").resolve(options.getOrDefault("--world", "world")),
                new WorldOptions(0L, options.containsKey("--bonus-chest")));
        client = new Minecraft(new Window(Integer.parseInt(size[0]), Integer.parseInt(size[1])));
        join(server, client, options.getOrDefault("--username", "Player"), Integer.parseInt(options.getOrDefault("--op-level", "4")));
        report();
        var input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            act(line.trim());
            report();
        }
        server.stopServer();
        client.setConnection(null);
        System.out.println("[game] logged out; the server stopped and saved");
    }

    private static void act(String line) throws IOException {
        String[] words = line.split(" +");
        String rest = line.substring(words[0].length()).trim();
        ServerPlayer player = client.getConnection().serverPlayer;
        Screen screen = client.gui.screen();
        if (line.startsWith("/")) {
            server.getCommands().performCommand(player.createCommandSourceStack(), line.substring(1));
            return;
        }
        if (screen == null && Set.of("type", "clear", "click", "scroll", "esc", "close").contains(words[0])) {
            System.out.println("[game] no screen is open");
            return;
        }
        switch (words[0]) {
            case "tick" -> {
                for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) {
                    server.tickServer();
                    client.tick();
                }
            }
            case "type" -> editBox(screen).insertText(rest);
            case "clear" -> editBox(screen).setValue("");
            case "click" -> screen.children().stream().filter(widget -> widget.visible && widget.getMessage().getString().equals(rest)).findFirst()
                    .ifPresentOrElse(widget -> screen.mouseClicked(new MouseButtonEvent(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0, 0), false),
                            () -> System.out.println("[game] nothing labelled " + rest));
            case "scroll" -> screen.children().stream().filter(widget -> widget instanceof Button && widget.visible).min(Comparator.comparingInt(AbstractWidget::getY))
                    .ifPresent(row -> screen.mouseScrolled(row.getX() + row.getWidth() / 2.0, row.getY() + row.getHeight() / 2.0, 0, rest.equals("up") ? 1 : -1));
            case "esc" -> {
                if (screen.shouldCloseOnEsc()) screen.onClose();
            }
            case "close" -> screen.onClose();
            case "show" -> show();
            case "move" -> {
                Vec3 at = player.position();
                player.teleportTo(at.x() + Double.parseDouble(words[1]), at.y() + Double.parseDouble(words[2]), at.z() + Double.parseDouble(words[3]));
            }
            case "try" -> System.out.println("[try] " + rest + ": " + (((ICancellableEvent) NeoForge.EVENT_BUS.post(interaction(player, rest))).isCanceled() ? "cancelled" : "allowed"));
            case "respawn" -> server.getPlayerList().respawn(player);
            default -> System.out.println("[game] unknown action: " + words[0]);
        }
    }

    /** The event that the game posts when the player does that. */
    private static Event interaction(ServerPlayer player, String kind) {
        return switch (kind) {
            case "hurt" -> new LivingIncomingDamageEvent(player);
            case "break" -> new BreakBlockEvent(player);
            case "place" -> new BlockEvent.EntityPlaceEvent(player);
            case "attack" -> new AttackEntityEvent(player);
            case "left" -> new PlayerInteractEvent.LeftClickBlock(player);
            case "right" -> new PlayerInteractEvent.RightClickBlock(player);
            case "item" -> new PlayerInteractEvent.RightClickItem(player);
            case "entity" -> new PlayerInteractEvent.EntityInteract(player);
            default -> throw new IllegalArgumentException("try hurt|break|place|attack|left|right|item|entity");
        };
    }

    private static EditBox editBox(Screen screen) {
        return (EditBox) screen.children().stream().filter(widget -> widget instanceof EditBox).findFirst().orElseThrow();
    }

    /** One frame: its text, whether HUD and hand are drawn, and the picture saved as PNG. */
    private static void show() throws IOException {
        Minecraft.Frame frame = client.render();
        frame.graphics().texts().forEach(text -> System.out.printf("[frame] %d,%d %s%n", text.x(), text.y(), text.text()));
        Path file = FMLPaths.GAMEDIR.resolve("screenshots").resolve("frame-" + System.currentTimeMillis() + ".png");
        Files.createDirectories(file.getParent());
        ImageIO.write(frame.graphics().image(), "png", file.toFile());
        System.out.println("[frame] HUD " + (frame.hudDrawn() ? "drawn" : "hidden") + ", hand " + (frame.handDrawn() ? "drawn" : "hidden") + "; saved " + file);
    }

    /** What changed for the player: chat lines, the screen, the position. */
    private static void report() {
        List<Component> messages = client.player == null ? List.of() : client.player.messages;
        for (; shownMessages < messages.size(); shownMessages++) {
            Component message = messages.get(shownMessages);
            int color = message instanceof MutableComponent mutable ? mutable.color() : 0xFFFFFF;
            System.out.println("[chat" + (color == 0xFFFFFF ? "" : String.format(" #%06X", color)) + "] " + message.getString());
        }
        Screen screen = client.gui.screen();
        if (screen != shownScreen) System.out.println(screen == null ? "[screen] closed" : "[screen] opened: " + screen.getTitle().getString());
        shownScreen = screen;
        Vec3 position = client.getConnection() == null ? null : client.getConnection().serverPlayer.position();
        if (position != null && !position.equals(shownPosition)) System.out.printf("[position] %.2f %.2f %.2f%n", position.x(), position.y(), position.z());
        shownPosition = position;
    }
}
