// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted before the first-person hand is drawn; cancelled, it is not drawn. */
public class RenderHandEvent extends Event implements ICancellableEvent {}
