// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The client: its player, connection, window, font and screen. Tasks run on its (the only) thread. */
public final class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public final Font font = new Font();
    public final Gui gui = new Gui();
    private final Window window;
    private Connection connection;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }

    public Connection getConnection() { return connection; }

    /** In a world: the local player and its link to the server; null for neither. */
    public void setConnection(Connection connection) {
        this.connection = connection;
        this.player = connection == null ? null : (LocalPlayer) connection.clientPlayer;
    }

    public void execute(Runnable task) { tasks.add(task); }

    /** One client tick: queued tasks, the Post event, then the screen's tick. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (gui.screen() != null) gui.screen().tick();
    }

    /** What a frame drew, and whether the HUD and the hand were drawn (their events not cancelled). */
    public record Frame(GuiGraphicsExtractor graphics, boolean hudDrawn, boolean handDrawn) {}

    /** One frame as the game draws it: the hand, the HUD, then the open screen, with the pointer off-screen. */
    public Frame render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        boolean hand = !NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled();
        boolean hud = !NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre()).isCanceled();
        if (gui.screen() != null) gui.screen().extractRenderState(graphics, -1, -1, 0);
        return new Frame(graphics, hud, hand);
    }
}
