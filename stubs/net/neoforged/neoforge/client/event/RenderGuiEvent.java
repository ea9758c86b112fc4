// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderGuiEvent extends Event {
    /** Posted before the HUD is drawn; cancelled, the HUD is not drawn. */
    public static class Pre extends RenderGuiEvent implements ICancellableEvent {}
}
