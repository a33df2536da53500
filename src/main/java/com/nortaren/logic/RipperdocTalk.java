package com.nortaren.logic;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Fala do médico no chat: o contexto vem do estado do jogador e a variante de cada
 * contexto é sorteada.
 */
public final class RipperdocTalk {
    private RipperdocTalk() {
    }

    /** Número de variantes de fala por contexto. */
    private static int variants(String ctx) {
        // Each count must match how many rip.<ctx>.N keys exist in the language files; a higher
        // count picks a key with no text.
        return switch (ctx) {
            case "near" -> 3;
            case "sand" -> 1;
            case "load.after" -> 1;
            default -> 2;
        };
    }

    /** Uma linha do rip com a chave dada. */
    public static void line(ServerPlayer p, String key) {
        // Unlike say(), the key is used exactly as given, with no prefix or variant.
        Component name = Component.literal("<").append(Tx.t("doc.name")).append(Component.literal("> "))
                .withStyle(ChatFormatting.RED);
        p.sendSystemMessage(Component.empty().append(name).append(Tx.t(ChatFormatting.WHITE, key)));
    }

    /** Fala variante {@code rip.<ctx>.1..n}, escolhida ao acaso. */
    public static void say(ServerPlayer p, String ctx) {
        int n = variants(ctx);
        // Picks from 1..n to match keys numbered from 1.
        int pick = 1 + p.getRandom().nextInt(n);
        Component name = Component.literal("<").append(Tx.t("doc.name")).append(Component.literal("> "))
                .withStyle(ChatFormatting.RED);
        p.sendSystemMessage(Component.empty().append(name).append(Tx.t(ChatFormatting.WHITE, "rip." + ctx + "." + pick)));
    }

    /** Implantes presentes no corpo: slots instalados + extensões não vazias. */
    private static int implants(SandevistanData d) {
        int n = 0;
        // Counts the fixed slots 0..8 plus every non-zero extension entry.
        for (int s = 0; s < 9; s++) {
            if (d.has(s)) {
                n++;
            }
        }
        for (int e : d.ext) {
            if (e != 0) {
                n++;
            }
        }
        return n;
    }

    /** Escolhe a saudação pelo estado atual do jogador (ordem = prioridade). */
    public static void greet(ServerPlayer p) {
        SandevistanData d = SandevistanData.get(p);
        String ctx;
        float perm = d.permMind();
        // The first matching state wins. A player with permMind 25 who is also overloaded hears
        // greet.low, not greet.load.
        if (perm < 10f) {
            ctx = "greet.crit";
        } else if (perm < 30f) {
            ctx = "greet.low";
        } else if (d.capacity() > d.loadThreshold()) {
            ctx = "greet.load";
        } else if (implants(d) >= 5) {
            ctx = "greet.many";
        } else if (perm < 60f) {
            ctx = "greet.mind";
        } else if (d.psy > 0) {
            ctx = "greet.psy";
        } else if (d.implanted) {
            // Uses the "sand" context, which has only one variant.
            ctx = "sand";
        } else {
            ctx = implants(d) > 0 ? "greet.some" : "greet.none";
        }
        say(p, ctx);
    }

    /** Fala que reage ao implante que ACABOU de entrar. */
    public static void afterImplant(ServerPlayer p, SandevistanData d) {
        // Overload is checked before implant count, as in greet().
        if (d.capacity() > d.loadThreshold()) {
            say(p, "load.after");
        } else if (implants(d) >= 5) {
            say(p, "after.many");
        } else {
            say(p, "after.ok");
        }
    }

    /** Fala após remover um implante. */
    public static void afterRemove(ServerPlayer p) {
        say(p, "remove");
    }
}
