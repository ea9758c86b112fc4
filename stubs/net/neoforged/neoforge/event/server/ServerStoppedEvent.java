// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

/** Posted once the server has stopped and saved. */
public class ServerStoppedEvent extends Event {}
