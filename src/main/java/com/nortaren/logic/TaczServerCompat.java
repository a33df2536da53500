package com.nortaren.logic;

import com.nortaren.NortaRen;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

@EventBusSubscriber(modid = "sandevistan")
public final class TaczServerCompat {

    private static boolean registered;

    private TaczServerCompat() {}

    // corrects TaCZ bullets fired by a player while the server tick rate is
    // slowed: the shooter's own velocity is taken out of the bullet and, when a
    // fresh client aim is known, the bullet is turned onto the client's view and
    // moved to the client's position.
    @SubscribeEvent
    public static void onBulletJoin(EntityJoinLevelEvent e) {
        if (e.getLevel().isClientSide()) return;
        if (!(e.getEntity() instanceof Projectile p)) return;
        if (!e.getEntity().getClass().getName().startsWith("com.tacz.guns.entity.")) return;
        if (!(p.getOwner() instanceof ServerPlayer sp)) return;
        // only in slowmo; at normal speed nothing to correct.
        if (sp.server.tickRateManager().tickrate() >= 19.9f) return;

        // correct each bullet only once.
        if (p.getPersistentData().getBoolean("sandevistan_fixed")) return;
        p.getPersistentData().putBoolean("sandevistan_fixed", true);

        // 1. remove the shooter's velocity from the bullet (vertical part only
        //    when the shooter is airborne).
        Vec3 d = sp.getDeltaMovement();
        p.setDeltaMovement(p.getDeltaMovement().subtract(d.x, sp.onGround() ? 0 : d.y, d.z));

        LiveAim.Live l = LiveAim.fresh(sp);
        if (l != null) {
            // 2. rotate the bullet's velocity from the server view onto the
            //    live client view.
            Vec3 serverDir = Vec3.directionFromRotation(sp.getXRot(), sp.getYRot());
            Vec3 liveDir = Vec3.directionFromRotation(l.pitch(), l.yaw());
            p.setDeltaMovement(LiveAim.rotate(p.getDeltaMovement(), serverDir, liveDir));

            // 3. shift the origin by the offset between client and server position.
            p.setPos(p.getX() + (l.x() - sp.getX()),
                    p.getY() + (l.y() - sp.getY()),
                    p.getZ() + (l.z() - sp.getZ()));
            p.setYRot(l.yaw());
            p.setXRot(l.pitch());
            p.yRotO = l.yaw();
            p.xRotO = l.pitch();
        } else {
            // no fresh client aim: move half of the shooter's last tick of motion.
            p.setPos(p.getX() + (sp.getX() - sp.xOld) / 2,
                    p.getY() + (sp.getY() - sp.yOld) / 2,
                    p.getZ() + (sp.getZ() - sp.zOld) / 2);
        }
        // reset the previous position so the first tick starts from here.
        p.xo = p.getX();
        p.yo = p.getY();
        p.zo = p.getZ();
    }

    // hooks TaCZ's shoot event by reflection, so the mod works without TaCZ.
    @SubscribeEvent
    public static void start(ServerAboutToStartEvent e) {
        if (registered || !ModList.get().isLoaded("tacz")) return;
        try {
            Class<?> cls = Class.forName("com.tacz.guns.api.event.common.GunShootEvent");
            Method me = null;
            for (Method m : cls.getMethods()) {
                if (m.getParameterCount() == 0 && LivingEntity.class.isAssignableFrom(m.getReturnType())) {
                    me = m;
                    break;
                }
            }
            if (me == null) throw new IllegalStateException("shooter getter not found");
            final Method getter = me;
            Consumer<Event> listener = ev -> {
                try {
                    Object shooter = getter.invoke(ev);
                    if (!(shooter instanceof ServerPlayer sp)) return;
                    // only in slowmo; at normal speed nothing to correct.
                    if (sp.server.tickRateManager().tickrate() >= 19.9f) return;

                    sp.server.execute(() -> {
                        // re-send the server's inventory state after the shot.
                        sp.inventoryMenu.broadcastChanges();
                        if (sp.containerMenu != sp.inventoryMenu) {
                            sp.containerMenu.broadcastChanges();
                        }
                    });
                } catch (Throwable ignored) {
                }
            };
            @SuppressWarnings("unchecked")
            Class<Event> type = (Class<Event>) cls;
            NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, type, listener);
            registered = true;
        } catch (Throwable t) {
            registered = true;
            NortaRen.warn("TaCZ server compatibility disabled: " + t);
        }
    }
}
