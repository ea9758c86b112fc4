// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final String name;
    /** Every chat line this player was sent, oldest first. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(UUID uuid, String name, Level level, Vec3 position) {
        super(uuid, level, position);
        this.name = name;
    }

    public String getScoreboardName() { return name; }

    @Override
    public Component getDisplayName() { return Component.literal(name); }

    public void sendSystemMessage(Component message) { messages.add(message); }
}
