// Stand-in for the game's ServerTickRateManager (not the real game): the server's tick rate; a change also reaches the client level.
package net.minecraft.server;

import net.minecraft.world.TickRateManager;

public class ServerTickRateManager extends TickRateManager {
    private final MinecraftServer server;

    public ServerTickRateManager(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public void setTickRate(float rate) {
        super.setTickRate(rate);
        server.updateClientTickRate(tickrate);
    }
}
