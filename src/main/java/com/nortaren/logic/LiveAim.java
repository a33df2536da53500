package com.nortaren.logic;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * The latest aim direction and position reported by each player's client.
 */
public final class LiveAim {
    private LiveAim() {}

    public record Live(float yaw, float pitch, double x, double y, double z, long nanos) {}

    /**
     * One entry per player UUID; each new sample replaces the previous one.
     */
    private static final Map<UUID, Live> MAP = new ConcurrentHashMap<>();

    /**
     * Stores a sample for the player. Non-finite values and positions too far from the
     * player are ignored.
     */
    public static void put(ServerPlayer sp, float yaw, float pitch, double x, double y, double z) {
        if (!Float.isFinite(yaw) || !Float.isFinite(pitch)
                || !Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return;
        // Compared squared to skip a square root: 24 * 24 = 576.
        if (sp.distanceToSqr(x, y, z) > 24.0 * 24.0) return; // no more than 24 blocks off the player
        // nanoTime is only used to measure a sample's age, never as a wall-clock time.
        MAP.put(sp.getUUID(), new Live(yaw, pitch, x, y, z, System.nanoTime()));
    }

    /** The player's latest sample if it is younger than 250 ms, otherwise null. */
    public static Live fresh(ServerPlayer sp) {
        Live l = MAP.get(sp.getUUID());
        // 250,000,000 ns = 250 ms; older samples read as absent but stay stored until clear.
        return (l != null && System.nanoTime() - l.nanos() < 250_000_000L) ? l : null;
    }

    public static void clear(UUID id) { MAP.remove(id); }

    /**
     * Rotate {@code v} by the minimal rotation that takes {@code from} onto {@code to}
     * (Rodrigues' formula).
     */
    public static Vec3 rotate(Vec3 v, Vec3 from, Vec3 to) {
        Vec3 axis = from.cross(to);
        double s = axis.length();
        // atan2 of the cross length and the dot product gives the angle even for non-unit vectors,
        // since both scale by |from||to|.
        double c = from.dot(to);
        // Opposite vectors also return v unrotated, not turned by 180 degrees.
        if (s < 1.0e-7) return v; // parallel or opposite: no defined rotation axis
        Vec3 k = axis.scale(1.0 / s);
        double ang = Math.atan2(s, c);
        double cos = Math.cos(ang);
        double sin = Math.sin(ang);
        return v.scale(cos).add(k.cross(v).scale(sin)).add(k.scale(k.dot(v) * (1 - cos)));
    }
}
