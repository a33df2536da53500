// Stand-in for NeoForge's ClientPlayerNetworkEvent (not the real NeoForge): LoggingOut is posted when the client leaves the world.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
