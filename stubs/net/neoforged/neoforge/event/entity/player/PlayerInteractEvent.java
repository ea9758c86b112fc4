// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

/** The base is not cancellable; each kind below is. */
public abstract class PlayerInteractEvent extends PlayerEvent {
    /**
     * Only the player is kept here; NeoForge's events also carry the hand, block position and
     * face.
     */
    protected PlayerInteractEvent(Player player) { super(player); }

    public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        public LeftClickBlock(Player player) { super(player); }
    }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickBlock(Player player) { super(player); }
    }

    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickItem(Player player) { super(player); }
    }

    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        public EntityInteract(Player player) { super(player); }
    }
}
