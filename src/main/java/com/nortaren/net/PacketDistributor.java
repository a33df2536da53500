package com.nortaren.net;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Thin wrappers around NeoForge's PacketDistributor for sending payloads to the server,
 * a single player, or all players.
 */
public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload msg) {
        net.neoforged.neoforge.network.PacketDistributor.sendToServer(msg);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload msg) {
        // Only this player's connection gets the payload.
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player, msg);
    }

    public static void sendToAllPlayers(CustomPacketPayload msg) {
        // Goes to every connected player.
        net.neoforged.neoforge.network.PacketDistributor.sendToAllPlayers(msg);
    }
}
