// Stand-in for the game's PacketListener (not the real game): the side a packet is handled on (marker only).
package net.minecraft.network;

public interface PacketListener {
}
