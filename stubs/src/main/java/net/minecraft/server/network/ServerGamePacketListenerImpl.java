// Stand-in for the game's ServerGamePacketListenerImpl (not the real game): a server player's connection; send() records each packet and applies slot updates to the client's menu.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    /** Stand-in: every packet sent to this player, in order, for the host and tests to read. */
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
        Player client = player.clientPlayer();
        if (client != null && packet instanceof ClientboundContainerSetSlotPacket p) {
            AbstractContainerMenu menu = p.getContainerId() == 0 ? client.inventoryMenu : client.containerMenu;
            if (menu.containerId == p.getContainerId() && p.getSlot() >= 0 && p.getSlot() < menu.slots.size())
                menu.setItem(p.getSlot(), p.getStateId(), p.getItem());
        }
    }
}
