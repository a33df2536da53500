package com.nortaren.net;

import net.minecraft.server.level.ServerPlayer;

/**
 * Thin wrappers around Net.CHANNEL for sending messages to the server,
 * a single player, or all players.
 */
public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(Object msg) {
        Net.CHANNEL.sendToServer(msg);
    }

    public static void sendToPlayer(ServerPlayer player, Object msg) {
        // The supplier captures this player, so the message goes only to that player's connection.
        Net.CHANNEL.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public static void sendToAllPlayers(Object msg) {
        // Goes to every connected player.
        Net.CHANNEL.send(net.minecraftforge.network.PacketDistributor.ALL.noArg(), msg);
    }
}
