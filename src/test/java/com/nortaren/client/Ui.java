package com.nortaren.client;

import com.mojang.authlib.GameProfile;
import com.nortaren.Game;
import com.nortaren.data.SandevistanData;
import com.nortaren.net.Net;
import com.nortaren.net.StatePayload;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/** What a player does on the client side, and what the client drew. */
final class Ui {
    private Ui() {}

    static {
        // The client config file goes to a scratch folder, not into the project.
        try {
            System.setProperty("fml.configDir", Files.createTempDirectory("sdv-config").toString());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Minecraft mc() { return Minecraft.getInstance(); }

    /** A fresh player with a neural link (the server's data). */
    static SandevistanData fresh() {
        Game.fresh();
        SandevistanData d = Game.data();
        d.set(3, true);
        return d;
    }

    /** The server sends its data to the client, as after any change it makes. */
    static void sync() { Net.sync(Game.player()); }

    /** The server's state code of a player reaches every client. */
    static void state(UUID id, int code) {
        ServerPlayer p = Game.player();
        PacketDistributor.sendToPlayer(p, new StatePayload(id, code));
    }

    static int count(net.minecraft.world.item.Item item) {
        return Game.player().getInventory().items.stream().filter(s -> s.is(item)).mapToInt(s -> s.getCount()).sum();
    }

    /** Another player the client sees, three blocks east of the local one. */
    static AbstractClientPlayer other() {
        AbstractClientPlayer o = new AbstractClientPlayer(mc().level, new GameProfile(UUID.randomUUID(), "Other")) {};
        o.moveTo(mc().player.getX() + 3, mc().player.getY(), mc().player.getZ());
        mc().level.addFreshEntity(o);
        return o;
    }

    /** A sound of this event was played since the given count of played sounds. */
    static boolean played(int since, net.minecraft.sounds.SoundEvent ev) {
        var l = mc().getSoundManager().played;
        return l.subList(since, l.size()).stream().anyMatch(s -> s.getLocation().equals(ev.getLocation()));
    }

    static int sounds() { return mc().getSoundManager().played.size(); }

    static void hold(int key, boolean down) { mc().keyboardHandler.keyPress(0L, key, 0, down ? 1 : 0, 0); }

    /** A key press and release, then a tick. */
    static void key(int key) {
        hold(key, true);
        hold(key, false);
        Game.ticks(1);
    }

    /** The open screen's visible widget labelled with this mod key. */
    static AbstractWidget widget(String key) {
        return mc().screen.children().stream()
                .filter(w -> w.visible && w.getMessage().getString().equals("sandevistan." + key))
                .findFirst().orElseThrow(() -> new AssertionError("no widget " + key));
    }

    static void click(String key) {
        AbstractWidget w = widget(key);
        click(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
    }

    static void click(double x, double y) { mc().mouseHandler.click(x, y, 0); }

    static void move(double x, double y) { mc().mouseHandler.onMove(0L, x * 3, y * 3); }

    /** One frame; returns what the GUI drew. */
    static List<String> frame() {
        mc().renderBuffers().bufferSource().drawn.clear();
        mc().renderFrame();
        return mc().gameRenderer.lastGuiGraphics.drawn;
    }

    static boolean drew(List<String> drawn, String part) {
        return drawn.stream().anyMatch(s -> s.contains(part));
    }

    /** Vertices drawn since the last frame() with this texture (path in the given namespace). */
    static int verts(String ns, String path) {
        int n = 0;
        for (var e : mc().renderBuffers().bufferSource().drawn.entrySet()) {
            RenderType t = e.getKey();
            if (ResourceLocation.fromNamespaceAndPath(ns, path).equals(t.texture())) n += e.getValue().size();
        }
        return n;
    }

    static int verts(String path) { return verts("sandevistan", path); }
}
