// Stand-in for the game's Packet (not the real game): a game packet; the stand-in connection applies it directly.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
