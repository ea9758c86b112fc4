// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.event.level.block;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted before a player breaks a block; cancelled, the block stays and the client may be re-sent it. */
public class BreakBlockEvent extends Event implements ICancellableEvent {
    private final Player player;
    private boolean notifyClient;

    public BreakBlockEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }

    public void setNotifyClient(boolean notifyClient) { this.notifyClient = notifyClient; }

    public boolean shouldNotifyClient() { return notifyClient; }
}
