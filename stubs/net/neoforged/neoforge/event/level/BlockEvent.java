// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    private final BlockPos pos;
    private final BlockState state;

    protected BlockEvent(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockPos getPos() { return pos; }

    public BlockState getState() { return state; }

    /** Posted before an entity places a block; cancelled, the placement is reverted. */
    public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
        private final Entity entity;

        public EntityPlaceEvent(Entity entity, BlockPos pos, BlockState placed) {
            super(pos, placed);
            this.entity = entity;
        }

        public Entity getEntity() { return entity; }
    }
}
