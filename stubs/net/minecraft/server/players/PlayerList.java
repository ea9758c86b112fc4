// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.server.players;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getScoreboardName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** An offline-mode player: its UUID comes from its name. It joins at the world spawn. */
    public ServerPlayer placeNewPlayer(Connection connection, String name, int permissionLevel) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerLevel level = server.overworld();
        // Exactly at the spawn block's centre; Minecraft spreads new players within the spawn
        // radius.
        ServerPlayer player = new ServerPlayer(level, uuid, name, spawnPoint(level.getRespawnData()), permissionLevel);
        player.connection = connection;
        if (connection != null) connection.serverPlayer = player;
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Death and respawn: a new entity at the personal respawn point when set, else the world spawn. */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer.RespawnConfig config = dead.getRespawnConfig();
        // Used whether forced or not; Minecraft checks for a bed or anchor there unless forced,
        // else falls back to the world spawn.
        LevelData.RespawnData respawn = config != null ? config.respawnData() : server.overworld().getRespawnData();
        ServerLevel level = server.getLevel(respawn.dimension());
        ServerPlayer player = new ServerPlayer(level, dead.getUUID(), dead.getScoreboardName(), spawnPoint(respawn), dead.permissionLevel());
        player.setRespawnPosition(config, false);
        player.connection = dead.connection;
        if (player.connection != null) player.connection.serverPlayer = player;
        players.set(players.indexOf(dead), player);
        // Only Clone is posted; NeoForge also posts PlayerRespawnEvent after a respawn.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player));
        return player;
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
    }

    public void removeAll() { getPlayers().forEach(this::remove); }

    private static Vec3 spawnPoint(LevelData.RespawnData respawn) {
        BlockPos pos = respawn.pos();
        return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }
}
