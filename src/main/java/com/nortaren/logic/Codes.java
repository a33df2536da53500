/*
 * Redeems one-time reward codes by salting and hashing the typed text, looking the hex digest up
 * in a fixed reward table, and recording the digest in the player's saved set of used codes. Both
 * redeem and reset push the player's updated data through SandevistanLogic.send before messaging
 * them, so the client follows the stored set.
 */
package com.nortaren.logic;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.registry.ModRegistries;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Resgate de código único sem expor o texto do código no código-fonte. */
public final class Codes {
    private Codes() {}

    /** Finalidade: guardar só o hash SHA-256 aceito; sem código em texto no .jar. */
    private static final Map<String, Consumer<ServerPlayer>> REWARDS = Map.of(
            "0fae9a27a5c01be6ac4f6876606d402c21cf6668ad000b27d790ddda28c63c22",
            player -> SandevistanLogic.give(player, new ItemStack((ItemLike) ModRegistries.ESTABILIZADOR_3.get(), 6)));

    /**
     * Prefixes the code with a fixed salt, hashes its UTF-8 bytes with SHA-256 and returns 64
     * lowercase hex characters, two per byte.
     */
    static String hash(String code) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256")
                    .digest(("sdv|" + code).getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            // %02x keeps leading zeros, so byte 0x0a becomes "0a" and every digest has equal
            // length.
            for (byte b : bytes) out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /** Limpa os códigos já resgatados pelo jogador. */
    public static boolean reset(ServerPlayer player) {
        SandevistanData d = SandevistanData.get(player);
        d.usedCodes.clear();
        SandevistanLogic.send(player, d);
        player.sendSystemMessage(Tx.t(ChatFormatting.YELLOW, "code.reset"));
        return true;
    }

    /** Resgata um código; cada código válido só vale uma vez por jogador. */
    public static boolean redeem(ServerPlayer player, String raw) {
        // Trimming makes " abc " and "abc" hash alike; null is treated as an empty code.
        String h = hash(raw == null ? "" : raw.trim());
        Consumer<ServerPlayer> reward = REWARDS.get(h);
        if (reward == null) {
            player.sendSystemMessage(Tx.t(ChatFormatting.RED, "code.invalid"));
            return false;
        }
        SandevistanData d = SandevistanData.get(player);
        // The digest is recorded before the reward runs; a false result from add means this player
        // already redeemed it.
        if (!d.usedCodes.add(h)) {
            player.sendSystemMessage(Tx.t(ChatFormatting.RED, "code.used"));
            return false;
        }
        reward.accept(player);
        SandevistanLogic.send(player, d);
        player.sendSystemMessage(Tx.t(ChatFormatting.GREEN, "code.ok"));
        return true;
    }
}
