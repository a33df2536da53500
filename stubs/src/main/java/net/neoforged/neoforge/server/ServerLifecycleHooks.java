// Stand-in for NeoForge's ServerLifecycleHooks (not the real NeoForge): remembers the running server and posts its start event; the host calls this.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
    }
}
