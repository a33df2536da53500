// Stand-in for the game's ClientGamePacketListener (not the real game): client side of play packets (marker only).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
