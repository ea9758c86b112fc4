// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted before a player breaks a block; cancelled, the block stays and the client may be re-sent it. */
public class BreakBlockEvent extends Event implements ICancellableEvent {
    private final Player player;
    private final BlockPos pos;
    private final BlockState state;
    private boolean notifyClient;

    public BreakBlockEvent(Player player, BlockPos pos, BlockState state) {
        this.player = player;
        this.pos = pos;
        this.state = state;
    }

    public Player getPlayer() { return player; }

    public BlockPos getPos() { return pos; }

    public BlockState getState() { return state; }

    public void setNotifyClient(boolean notifyClient) { this.notifyClient = notifyClient; }

    public boolean shouldNotifyClient() { return notifyClient; }
}
