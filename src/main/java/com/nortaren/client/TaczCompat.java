/*
 * Keeps TaCZ gun logic running at real-time speed while the Sandevistan has slowed the client tick
 * rate, reaching TaCZ only through reflection. On each render frame, frame checks its
 * preconditions and resolves the TaCZ members once through init. It then sends a LiveAim packet
 * about every 16 ms, and every 50 ms of real time it steps TaCZ's state lock, auto-shoot and
 * auto-bolt. All state lives in static fields shared across frames, and any exception sets failed,
 * which stops all further work for the session.
 */
package com.nortaren.client;

import com.nortaren.NortaRen;
import com.nortaren.net.LiveAimPayload;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Compatibilidad con TaCZ por reflexión: mientras el Sandevistan ralentiza el tick rate, avanza la
 * lógica de cliente del arma en tiempo real. Si algo falla, se desactiva para el resto de la sesión.
 */
@EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
public final class TaczCompat {
    private TaczCompat() {
    }

    private static boolean ready;
    /**
     * Once true, frame returns at once; set when TaCZ is not loaded or when any reflective call
     * throws.
     */
    private static boolean failed;
    private static Field holderField;
    private static Method tickStateLock;
    private static Method fromLocalPlayer;
    private static Method opShoot;
    private static Method getIGun;
    private static Method getFireMode;
    private static KeyMapping shootKey;
    private static Method autoShoot;
    // LocalPlayerBolt: auto-bolt de TaCZ
    private static Field boltField;
    private static Method tickAutoBolt;
    /**
     * Real-time nanoTime of the last 50 ms step; 0 means no step yet, so the next frame holding a
     * gun restarts the clock.
     */
    private static long lastStep;
    private static long lastLive; // envío de LiveAim a ~60 Hz

    /**
     * Resolves every TaCZ member frame uses, and a missing class or method throws, which frame
     * turns into failed. The two fields are found by type name while walking up from LocalPlayer
     * through its superclasses, stopping at the first match, and either may stay null.
     */
    private static void init() throws Exception {
        for (Class<?> c = LocalPlayer.class; c != null && holderField == null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType().getName().equals("com.tacz.guns.client.gameplay.LocalPlayerDataHolder")) {
                    f.setAccessible(true);
                    holderField = f;
                    break;
                }
            }
        }
        for (Class<?> c = LocalPlayer.class; c != null && boltField == null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType().getName().equals("com.tacz.guns.client.gameplay.LocalPlayerBolt")) {
                    f.setAccessible(true);
                    boltField = f;
                    break;
                }
            }
        }
        // tickAutoBolt is looked up only when the bolt field exists, so a missing bolt field does
        // not make initialization fail.
        if (boltField != null) {
            tickAutoBolt = boltField.getType().getMethod("tickAutoBolt");
        }
        Class<?> shootKeyClass = Class.forName("com.tacz.guns.client.input.ShootKey");
        autoShoot = shootKeyClass.getMethod("autoShoot", ClientTickEvent.Post.class);
        Class<?> holder = Class.forName("com.tacz.guns.client.gameplay.LocalPlayerDataHolder");
        tickStateLock = holder.getMethod("tickStateLock");
        Class<?> op = Class.forName("com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator");
        fromLocalPlayer = op.getMethod("fromLocalPlayer", LocalPlayer.class);
        opShoot = op.getMethod("shoot");
        Class<?> gun = Class.forName("com.tacz.guns.api.item.IGun");
        getIGun = gun.getMethod("getIGunOrNull", ItemStack.class);
        getFireMode = gun.getMethod("getFireMode", ItemStack.class);
        // SHOOT_KEY es opcional: si no se encuentra, queda en null
        try {
            Class<?> key = Class.forName("com.tacz.guns.client.input.ShootKey");
            Object k = key.getField("SHOOT_KEY").get(null);
            if (k instanceof KeyMapping km) {
                shootKey = km;
            }
        } catch (Throwable ignored) {
            shootKey = null;
        }
        ready = true;
    }

    // Con el Sandevistan activo y el tick rate ralentizado, avanza el estado de TaCZ cada 50 ms reales
    @SubscribeEvent
    public static void frame(RenderFrameEvent.Pre e) {
        if (failed) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        if (p == null || mc.level == null || mc.isPaused() || !ClientData.DATA.active) {
            return;
        }
        // Solo con el tick rate por debajo de 20
        if (mc.level.tickRateManager().tickrate() >= 19.9f) {
            return;
        }
        try {
            if (!ready) {
                // Checked before init, so a missing mod disables the compat without the warning
                // that reflective failures log.
                if (!ModList.get().isLoaded("tacz")) {
                    failed = true;
                    return;
                }
                init();
            }
            ItemStack held = p.getMainHandItem();
            // Static method, hence the null receiver; a null result means the main-hand item is
            // not a TaCZ gun.
            Object gun = getIGun.invoke(null, held);
            if (gun == null) {
                // Clearing the clock makes the first frame after a gun is held again take a step
                // at once instead of catching up old time.
                lastStep = 0L;
                return;
            }
            long now = System.nanoTime();
            // Orientación y posición interpoladas al servidor, a ~60 Hz
            if (now - lastLive >= 16_000_000L) {
                lastLive = now;
                float pt = e.getPartialTick().getGameTimeDeltaPartialTick(false);
                Vec3 pos = p.getPosition(pt);
                PacketDistributor.sendToServer(new LiveAimPayload(p.getYRot(), p.getXRot(), pos.x, pos.y, pos.z));
            }
            // 50 ms is one tick at the normal 20 ticks per second.
            if (now - lastStep < 50_000_000L) {
                return;
            }
            // Si el retraso supera 150 ms se reinicia el reloj en vez de recuperar pasos
            lastStep = lastStep == 0L || now - lastStep > 150_000_000L ? now : lastStep + 50_000_000L;
            if (holderField != null) {
                Object holder = holderField.get(p);
                if (holder != null) {
                    tickStateLock.invoke(holder);
                }
            }
            // Disparo automático solo sin pantallas abiertas y con el ratón capturado
            if (mc.screen == null && mc.mouseHandler.isMouseGrabbed()) {
                // autoShoot is a static handler, so it is given a fresh Post event as if a client
                // tick had just ended.
                autoShoot.invoke(null, new ClientTickEvent.Post());
            }
            if (boltField != null) {
                Object bolt = boltField.get(p);
                if (bolt != null) {
                    tickAutoBolt.invoke(bolt);
                }
            }
        } catch (Throwable t) {
            // failed is never cleared, so one exception, including one thrown partway through
            // init, disables the compat for the rest of the session.
            failed = true;
            NortaRen.warn("TaCZ compatibility disabled: " + t);
        }
    }
}
