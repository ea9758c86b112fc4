/*
 * Keeps each player's completed biome choice under their UUID, plus one world-wide flag for the
 * bonus chest, as Minecraft saved data. Having an entry in the map is what counts as a completed
 * choice. Every method that changes state calls setDirty, so the game writes the data back. The
 * TYPE codec converts between this object and a CompoundTag through fromTag and toTag.
 */
package com.prirovik.chooseyourbiome.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * A chave é o UUID do jogador.
 */
public final class ChoiceSavedData extends SavedData {
    /**
     * Saved under the id chooseyourbiome:player_choices. The constructor supplies empty data when
     * nothing is stored yet.
     */
    public static final SavedDataType<ChoiceSavedData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("chooseyourbiome", "player_choices"),
            ChoiceSavedData::new,
            CompoundTag.CODEC.xmap(ChoiceSavedData::fromTag, ChoiceSavedData::toTag)
    );

    private final Map<UUID, PlayerBiomeChoice> choices = new HashMap<>();
    private boolean bonusChestHandled;

    public Optional<PlayerBiomeChoice> get(final UUID playerId) {
        return Optional.ofNullable(this.choices.get(playerId));
    }

    public boolean hasCompleted(final UUID playerId) {
        return this.choices.containsKey(playerId);
    }

    public void complete(final UUID playerId, final PlayerBiomeChoice choice) {
        this.choices.put(playerId, choice);
        this.setDirty();
    }

    /**
     * Returns false and leaves the data clean when the player had no stored choice.
     */
    public boolean reset(final UUID playerId) {
        if (this.choices.remove(playerId) == null) return false;
        this.setDirty();
        return true;
    }

    public boolean isBonusChestHandled() {
        return this.bonusChestHandled;
    }

    /**
     * Marks the data dirty only on the first call. Later calls change nothing.
     */
    public void markBonusChestHandled() {
        if (this.bonusChestHandled) return;
        this.bonusChestHandled = true;
        this.setDirty();
    }

    /**
     * Missing keys fall back to defaults: the flag to false, the list to empty and the coordinates
     * to 0.
     */
    private static ChoiceSavedData fromTag(final CompoundTag root) {
        final var data = new ChoiceSavedData();
        data.bonusChestHandled = root.getBooleanOr("bonusChestHandled", false);
        final var entries = root.getListOrEmpty("choices");

        for (var index = 0; index < entries.size(); index++) {
            final var entry = entries.getCompoundOrEmpty(index);

            try {
                // A missing or malformed player value makes UUID.fromString throw
                // IllegalArgumentException. The catch below then drops just that entry and keeps
                // loading the rest.
                final var playerId = UUID.fromString(entry.getStringOr("player", ""));
                final var biomeId = entry.getStringOr("biome", "");
                final var dimensionId = entry.getStringOr("dimension", "");
                // Entries whose biome or dimension string does not parse as an identifier are
                // skipped rather than stored.
                if (Identifier.tryParse(biomeId) == null || Identifier.tryParse(dimensionId) == null) continue;

                data.choices.put(
                        playerId,
                        new PlayerBiomeChoice(
                                biomeId,
                                dimensionId,
                                entry.getIntOr("x", 0),
                                entry.getIntOr("y", 0),
                                entry.getIntOr("z", 0)
                        )
                );
            } catch (final IllegalArgumentException ignored) {
                // Entradas com UUID inválido são ignoradas.
            }
        }

        return data;
    }

    /**
     * Writes one compound per choice in HashMap iteration order, so list order is not meaningful.
     * fromTag reads the same keys back.
     */
    private CompoundTag toTag() {
        final var root = new CompoundTag();
        final var entries = new ListTag();

        this.choices.forEach((playerId, choice) -> {
            final var entry = new CompoundTag();
            entry.putString("player", playerId.toString());
            entry.putString("biome", choice.biomeId());
            entry.putString("dimension", choice.dimensionId());
            entry.putInt("x", choice.x());
            entry.putInt("y", choice.y());
            entry.putInt("z", choice.z());
            entries.add(entry);
        });

        root.put("choices", entries);
        root.putBoolean("bonusChestHandled", this.bonusChestHandled);
        return root;
    }
}
