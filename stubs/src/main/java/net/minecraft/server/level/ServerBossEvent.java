// Stand-in for the game's ServerBossEvent (not the real game): a boss bar with the players who see it; each is sent add, progress and remove packets.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final List<ServerPlayer> players = new ArrayList<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    @Override
    public void setProgress(float progress) {
        float p = Math.max(0.0F, Math.min(1.0F, progress));
        if (p == getProgress()) return;
        super.setProgress(p);
        if (visible) for (ServerPlayer sp : players) sp.connection.send(ClientboundBossEventPacket.createUpdateProgressPacket(this));
    }

    public void addPlayer(ServerPlayer player) {
        if (players.contains(player)) return;
        players.add(player);
        if (visible) player.connection.send(ClientboundBossEventPacket.createAddPacket(this));
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player) && visible) player.connection.send(ClientboundBossEventPacket.createRemovePacket(getId()));
    }

    public void removeAllPlayers() {
        for (ServerPlayer sp : new ArrayList<>(players)) removePlayer(sp);
    }

    public boolean isVisible() { return visible; }
    /**
     * In this stub, only the flag changes. The game's ServerBossEvent also sends each player an
     * add or remove packet when visibility flips.
     */
    public void setVisible(boolean visible) { this.visible = visible; }

    public Collection<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(players);
    }
}
