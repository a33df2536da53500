/*
 * Each client tick walks every player in the level, reads status bits from ClientState, spawns
 * flame and smoke particles and runs a two-stage jet sound. When bit 28 turns on, a start sound
 * plays, and START_TICKS later a looping sound that follows the player takes over. MAP keeps, per
 * player UUID, the start tick and both sound instances so they can be stopped when the bit clears.
 * The loop also stops itself once the bit clears or its player is removed, and clear() or a
 * missing level empties MAP.
 */
package com.nortaren.client;

import com.nortaren.registry.ModRegistries;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.joml.Vector3f;

// Client: jet start -> loop (after a start delay), with hip flames + boot thruster flames.
// 客户端：起步 -> 循环（延迟后衔接），以及腰部火焰与靴喷。
@EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
public final class FlightSounds {
    private FlightSounds() {}
    /**
     * 20 game ticks between the start sound and the loop, one second at the normal tick rate.
     */
    private static final int START_TICKS = 20;

    /**
     * An entry for a UUID means that player's flight sound sequence is running.
     */
    private static final class Entry {
        long startTick; SoundInstance start; SoundInstance loop;
    }
    private static final Map<UUID, Entry> MAP = new HashMap<>();

    // 跟随玩家的循环喷气音效，飞行结束时停止。
    // Looping jet sound that follows the player and stops when flight ends.
    private static final class Loop extends AbstractTickableSoundInstance {
        private final AbstractClientPlayer player;
        /**
         * The jet variant is louder and lower: volume 0.7 at pitch 1.0, versus 0.5 at pitch 1.25.
         */
        Loop(AbstractClientPlayer player, boolean jet) {
            super(ModRegistries.SND_JET_LOOP.get(), SoundSource.PLAYERS, RandomSource.create());
            this.player = player;
            // Looping with no delay between repeats.
            this.looping = true; this.delay = 0;
            this.volume = jet ? 0.7f : 0.5f; this.pitch = jet ? 1.0f : 1.25f;
            this.x = player.getX(); this.y = player.getY(); this.z = player.getZ();
        }
        @Override public void tick() {
            // Stopping is checked before the position update, so a finished loop is not moved
            // again.
            if (player.isRemoved() || !ClientState.bit(player.getUUID(), 28)) { this.stop(); return; }
            this.x = player.getX(); this.y = player.getY(); this.z = player.getZ();
        }
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post e) {
        // Without a level the map is emptied without stopping any sounds.
        Minecraft mc = Minecraft.getInstance(); if (mc.level == null) { MAP.clear(); return; }
        // Sounds and particles are non-critical; any runtime error just ends this tick's pass.
        try { long now = mc.level.getGameTime();
        for (AbstractClientPlayer pl : mc.level.players()) {
            UUID id = pl.getUUID(); boolean fly = ClientState.bit(id, 28);
            Entry en = MAP.get(id);
            boolean jet = ClientState.bit(id, 20);
            // Flames come from flight with the jet flag, or from bit 30 with hip flames off; boot
            // flames always follow bits 21 and 22.
            if (fly) fire(mc, pl, jet, ClientState.bit(id, 21), ClientState.bit(id, 22));
            else if (ClientState.bit(id, 30)) fire(mc, pl, false, ClientState.bit(id, 21), ClientState.bit(id, 22));
            // Smoke depends only on bit 29, not on flight.
            if (ClientState.bit(id, 29)) smoke(mc, pl);

            // Exactly one branch runs per tick: first flying tick plays the start sound; once
            // START_TICKS have passed (startTick 100 gives the loop at 120) the loop begins; when
            // flight ends both sounds stop and the entry goes.
            if (fly && en == null) {
                en = new Entry(); en.startTick = now;
                en.start = new EntityBoundSoundInstance(
                        ModRegistries.SND_JET_START.get(), SoundSource.PLAYERS, jet ? 0.8f : 0.6f, jet ? 1.0f : 1.25f, pl, pl.getRandom().nextLong());
                mc.getSoundManager().play(en.start); MAP.put(id, en);
            } else if (fly && en.loop == null && now - en.startTick >= START_TICKS) {
                en.loop = new Loop(pl, jet); mc.getSoundManager().play(en.loop);
            } else if (!fly && en != null) {
                if (en.start != null) mc.getSoundManager().stop(en.start); if (en.loop != null) mc.getSoundManager().stop(en.loop);
                MAP.remove(id);
            }
        } } catch (RuntimeException ignored) {}
    }

    /** Hip jet flames (jet only) + per-boot flames for each enabled boot. */
    private static void fire(Minecraft mc, AbstractClientPlayer pl, boolean jet,
                             boolean bootR, boolean bootL) {
        // Body yaw in radians gives forward (-sin, cos) and right (-cos, -sin); at yaw 0 forward
        // is +Z and right is -X.
        double yaw = Math.toRadians(pl.yBodyRot);
        double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        double rx = -Math.cos(yaw), rz = -Math.sin(yaw);
        RandomSource r = pl.getRandom();

        // Hip flames — jet only.
        if (jet) {
            for (int k = -1; k <= 1; k += 2) {
                // Each hip flame sits 0.33 behind the body and 0.225 to one side, at height 0.68.
                double x = pl.getX() - fx * 0.33 + rx * 0.225 * k; // flames pulled in toward
                double z = pl.getZ() - fz * 0.33 + rz * 0.225 * k;  // the centerline
                double y = pl.getY() + 0.68;
                // Flames fall at 0.18 per tick with random horizontal drift of at most ±0.02.
                mc.level.addParticle(ParticleTypes.FLAME, x, y, z, (r.nextDouble() - 0.5) * 0.04, -0.18, (r.nextDouble() - 0.5) * 0.04);
                // Smoke joins a hip flame on roughly one tick in three.
                if (r.nextInt(3) == 0) mc.level.addParticle(ParticleTypes.SMOKE, x, y - 0.1, z, 0, -0.08, 0);
            }
        }

        // Boot flames — one per enabled boot.
        for (int k = -1; k <= 1; k += 2) {
            // k = -1 is the right boot (bootR) and k = 1 the left; a disabled boot is skipped.
            if (k < 0 ? !bootR : !bootL) continue;
            // follow the walk animation's leg swing: right leg in phase, left leg offset by pi
            double phase = k < 0 ? 0.0 : Math.PI;
            double t = pl.walkAnimation.position() * 0.6662 + phase;
            // amp is the leg angle in radians, so the foot moves on a 0.75-radius circle about the
            // hip.
            double amp = Math.cos(t) * 1.4 * pl.walkAnimation.speed();
            // Standing gives amp 0, so back is 0 and the flame sits 0.05 above the feet; a swung
            // leg moves it forward or back and up.
            double back = -0.75 * Math.sin(amp);
            double x = pl.getX() - rx * 0.12 * k + fx * back;
            double z = pl.getZ() - rz * 0.12 * k + fz * back;
            double y = pl.getY() + 0.75 - 0.75 * Math.cos(amp) + 0.05;
            // createParticle returns the particle so its lifetime (4 to 6 ticks) and scale can be
            // set; the null check covers a particle that was not created.
            Particle fp = mc.particleEngine.createParticle(ParticleTypes.FLAME, x, y, z,
                    (r.nextDouble() - 0.5) * 0.03, -0.14, (r.nextDouble() - 0.5) * 0.03);
            if (fp != null) { fp.setLifetime(4 + r.nextInt(3)); fp.scale(0.75f); }
        }
    }

    private static void smoke(Minecraft mc, AbstractClientPlayer pl) {
        RandomSource r = pl.getRandom();
        // Emits on about one tick in three.
        if (r.nextInt(3) != 0) return;
        double yaw = Math.toRadians(pl.yBodyRot);
        // Offset 0.2 behind the body (forward is -sin, cos)
        double x = pl.getX() + Math.sin(yaw) * 0.2;
        double z = pl.getZ() - Math.cos(yaw) * 0.2;
        // Height is random between 0.7 and 1.4 above the feet.
        double y = pl.getY() + 0.7 + r.nextDouble() * 0.7;
        // White dust at size 0.675.
        DustParticleOptions o = new DustParticleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 0.675f);
        Particle p = mc.particleEngine.createParticle(o, x, y, z, 0.0, 0.0, 0.0);
        // Lives 20 ticks and rises 0.03 per tick.
        if (p != null) { p.setLifetime(20); p.setParticleSpeed(0.0, 0.03, 0.0); }
    }

    /**
     * Drops all entries without stopping their sounds.
     */
    public static void clear() { MAP.clear(); }
}
