// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    /** Posted before an entity places a block; cancelled, the placement is reverted. */
    public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
        private final Entity entity;

        public EntityPlaceEvent(Entity entity) { this.entity = entity; }

        public Entity getEntity() { return entity; }
    }
}
