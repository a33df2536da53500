/*
 * Takes over the local player's view and movement while ClientData.DATA reports psychosis with psy
 * above 50. tick runs once per client tick. When the player is not sick, it clears all state. In
 * chase mode it runs blindTick, which picks a target, follows a ClientPath route, opens doors,
 * jumps and attacks. Otherwise it rolls random glances, yaw drift and short random walks, with
 * odds growing with k. input then copies the navForward/navJump or walk values from the latest
 * tick into the movement input, so the two handlers communicate only through these static fields.
 */
package com.nortaren.client;

import com.nortaren.data.SandevistanData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

@net.neoforged.fml.common.EventBusSubscriber(
        modid = "sandevistan", value = net.neoforged.api.distmarker.Dist.CLIENT)
public final class ClientPsyControl {
    private ClientPsyControl() {}

    private static final java.util.Random R = new java.util.Random();
    private static int walkT; private static float walkF , walkL ; private static boolean walkJump;
    private static int driftT; private static float driftV;
    private static int hitCd;
    /**
     * target is reselected when it dies and otherwise on the retarget countdown.
     */
    private static int retarget; private static net.minecraft.world.entity.LivingEntity target;
    private static java.util.List<net.minecraft.core.BlockPos> path = java.util.List.of();
    private static int pathIdx, pathAge, doorCd, stuckT, jumpT;
    private static double lastX, lastZ; private static float navForward; private static boolean navJump;
    private static int lookT, lookCd;

    /**
     * Chase mode applies when blind, or when psy is maxed while the implant is active.
     */
    private static boolean chase(SandevistanData d) {
        return d.blind || (d.psy >= 100f && d.active);
    }
    private static boolean sick(SandevistanData d) { return d.psychotic && d.psy > 50f; }

    private static void reset() { walkT = 0; driftT = 0; hitCd = 0; retarget = 0; target = null;
        path = java.util.List.of(); pathIdx = 0; pathAge = 0; stuckT = 0; jumpT = 0;
        navForward = 0; navJump = false; lookT = 0; lookCd = 0; }

    /**
     * Prefers the nearest Enemy within range over the nearest living entity of any kind. Squared
     * distances avoid square roots, and an entity exactly at range is excluded.
     */
    private static net.minecraft.world.entity.LivingEntity nearest(Minecraft mc, LocalPlayer p, double range) {
        net.minecraft.world.entity.LivingEntity best = null, bestEnemy = null;
        double bd = range * range, be = range * range;
        for (net.minecraft.world.entity.Entity e : mc.level.entitiesForRendering()) {
            if (e == p || !(e instanceof net.minecraft.world.entity.LivingEntity le) || !le.isAlive() || le.isSpectator()) continue;
            double dd = le.distanceToSqr(p);
            if (dd < bd) { bd = dd; best = le; }
            if (e instanceof net.minecraft.world.entity.monster.Enemy && dd < be) { be = dd; bestEnemy = le; }
        }
        return bestEnemy != null ? bestEnemy : best;
    }
    /**
     * 57.2957795 converts radians to degrees. The -90 shifts the atan2 angle onto Minecraft yaw,
     * where 0 faces +Z. wrapDegrees takes the short way round, e.g. from 170 toward -170 it turns
     * +20 instead of -340; the clamps cap the turn per call.
     */
    private static void aim(LocalPlayer p, double tx, double ty, double tz, float maxYaw, float maxPitch) {
        double dx = tx - p.getX(), dz = tz - p.getZ(), dy = ty - p.getEyeY();
        float wantYaw = (float)(net.minecraft.util.Mth.atan2(dz, dx) * 57.2957795 - 90.0);
        float wantPitch = (float)(-(net.minecraft.util.Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957795));
        p.setYRot(p.getYRot() + net.minecraft.util.Mth.clamp(net.minecraft.util.Mth.wrapDegrees(wantYaw - p.getYRot()), -maxYaw, maxYaw));
        p.setXRot(p.getXRot() + net.minecraft.util.Mth.clamp(wantPitch - p.getXRot(), -maxPitch, maxPitch));
        p.setYHeadRot(p.getYRot());
    }

    /**
     * Reached means within 0.5 blocks of the block centre horizontally (0.25 is 0.5 squared) and
     * less than one block vertically.
     */
    private static boolean nodeReached(LocalPlayer p, net.minecraft.core.BlockPos n) {
        double dx = n.getX() + 0.5 - p.getX(), dz = n.getZ() + 0.5 - p.getZ();
        return dx * dx + dz * dz < 0.25 && Math.abs(p.getY() - n.getY()) < 1.0;
    }

    /**
     * True only for hand-openable doors whose OPEN property is currently false.
     */
    private static boolean closedDoor(Minecraft mc, net.minecraft.core.BlockPos pos) {
        net.minecraft.world.level.block.state.BlockState st = mc.level.getBlockState(pos);
        return ClientPath.isHandDoor(st)
                && st.hasProperty(net.minecraft.world.level.block.state.properties.BlockStateProperties.OPEN)
                && !st.getValue(net.minecraft.world.level.block.state.properties.BlockStateProperties.OPEN);
    }

    /**
     * Simulates a main-hand use on the block centre. doorCd then blocks further attempts for 8
     * ticks, so the same door is not toggled back while the player walks through.
     */
    private static void openDoor(Minecraft mc, LocalPlayer p, net.minecraft.core.BlockPos pos) {
        if (mc.gameMode == null) return;
        mc.gameMode.useItemOn(p, net.minecraft.world.InteractionHand.MAIN_HAND,
                new net.minecraft.world.phys.BlockHitResult(
                        net.minecraft.world.phys.Vec3.atCenterOf(pos), net.minecraft.core.Direction.UP, pos, false));
        p.swing(net.minecraft.world.InteractionHand.MAIN_HAND);
        doorCd = 8;
    }

    private static void blindTick(Minecraft mc, LocalPlayer p) {
        // Short-circuiting means retarget only counts down while a live target exists; reset to
        // 10, it triggers a new search about every 11 ticks.
        if (target == null || !target.isAlive() || retarget-- <= 0) { target = nearest(mc, p, 24.0); retarget = 10; }
        navForward = 0f; navJump = false;
        if (doorCd > 0) doorCd--;
        if (jumpT > 0) jumpT--;

        // With nothing in range, walks at 0.6 and swerves by up to 40 degrees on about 10% of
        // ticks.
        if (target == null) { navForward = 0.6f;
            if (R.nextFloat() < 0.1f) p.setYRot(p.getYRot() + (R.nextFloat() * 2f - 1f) * 40f);
            return; }

        double dist = p.distanceTo(target);
        // Horizontal movement since the previous call, used below for stuck detection.
        double hx = p.getX() - lastX, hz = p.getZ() - lastZ; lastX = p.getX(); lastZ = p.getZ();

        net.minecraft.core.BlockPos wp = null;
        // Within 2.5 blocks no path is used and the player heads straight for the target.
        if (dist > 2.5) {
            // Replans when the 20-tick age runs out, the path is empty, or every node has been
            // passed.
            if (pathAge-- <= 0 || path.isEmpty() || pathIdx >= path.size()) {
                path = ClientPath.find(mc.level, p.blockPosition(), target.blockPosition(), 2500);
                pathIdx = 0; pathAge = 20;
            }
            while (pathIdx < path.size() && nodeReached(p, path.get(pathIdx))) pathIdx++;
            if (pathIdx < path.size()) wp = path.get(pathIdx);
            // Movement under 0.02 blocks (0.0004 is 0.02 squared) for 13 ticks in a row forces a
            // replan and 6 ticks of jumping.
            if (hx * hx + hz * hz < 0.0004) {
                if (++stuckT > 12) { stuckT = 0; pathAge = 0; jumpT = 6; }
            } else stuckT = 0;
        }

        double tx = wp != null ? wp.getX() + 0.5 : target.getX();
        double tz = wp != null ? wp.getZ() + 0.5 : target.getZ();
        double hd = Math.sqrt((tx - p.getX()) * (tx - p.getX()) + (tz - p.getZ()) * (tz - p.getZ()));

        // Up close, or with no waypoint, the player looks at the target's eyes; otherwise it looks
        // level toward the waypoint, unless already within 0.3 blocks of it.
        if (dist < 3.2 || wp == null) aim(p, target.getX(), target.getEyeY(), target.getZ(), 20f, 12f);
        else if (hd > 0.3) aim(p, tx, p.getEyeY(), tz, 25f, 12f);

        // Probes for closed doors 0.9 blocks ahead at feet and head height, then at the waypoint
        // and above it, opening at most one per tick.
        if (doorCd <= 0 && dist > 1.5) {
            // The floor on len avoids dividing by zero when the player stands on the waypoint.
            double len = Math.max(0.001, hd);
            double ux = (tx - p.getX()) / len, uz = (tz - p.getZ()) / len;
            net.minecraft.core.BlockPos feet = net.minecraft.core.BlockPos.containing(
                    p.getX() + ux * 0.9, p.getY(), p.getZ() + uz * 0.9);
            for (net.minecraft.core.BlockPos c : new net.minecraft.core.BlockPos[]{
                    feet, feet.above(), wp != null ? wp : feet, wp != null ? wp.above() : feet})
                if (closedDoor(mc, c)) { openDoor(mc, p, c); break; }
        }

        boolean up = wp != null && wp.getY() > p.blockPosition().getY();
        // Jumps when a forced jump is pending, when on the ground and blocked or the waypoint is
        // higher, when swimming toward something not below, or when climbing toward a higher
        // waypoint.
        navJump = (jumpT > 0) || (p.onGround() && (up || p.horizontalCollision))
                || (p.isInWater() && (wp == null ? target.getY() > p.getY() - 0.5 : wp.getY() >= p.blockPosition().getY()))
                || (p.onClimbable() && up);
        navForward = (dist > 2.0 && hd > 0.3) ? 1f : 0f;
        if (dist <= 2.0) navForward = 0f;

        // hitCd only counts down while in reach, since the distance check comes first; after a hit
        // the next comes 8 to 13 ticks later.
        if (dist < 3.2 && --hitCd <= 0 && mc.gameMode != null) {
            mc.gameMode.attack(p, target);
            p.swing(net.minecraft.world.InteractionHand.MAIN_HAND);
            hitCd = 8 + R.nextInt(6);
        }
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void tick(net.neoforged.neoforge.client.event.ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        // While paused, all state is kept as is.
        if (p == null || mc.level == null || mc.isPaused()) return;
        SandevistanData d = ClientData.DATA;
        if (!sick(d)) { reset(); return; }

        // k rises from 0 at psy 50 to 1 at psy 150 and caps at 2 from psy 250; e.g. psy 80 gives
        // 0.3.
        float k = net.minecraft.util.Mth.clamp((d.psy - 50f) / 100f, 0f, 2f);
        if (chase(d)) { lookT = 0; blindTick(mc, p); return; }
        // Clears chase state, so the next chase starts with a fresh target and path.
        target = null; path = java.util.List.of();

        // A glance lasts 60 ticks, turning at most 9 degrees of yaw and 6 of pitch per tick toward
        // the nearest entity within 16 blocks. When it ends, a cooldown of 160 to 399 ticks
        // follows.
        if (lookT > 0) {
            lookT--;
            net.minecraft.world.entity.LivingEntity t = nearest(mc, p, 16.0);
            if (t != null) aim(p, t.getX(), t.getEyeY(), t.getZ(), 9f, 6f);
            if (lookT == 0) lookCd = 160 + R.nextInt(240);
        } else if (lookCd > 0) lookCd--;
        else if (R.nextFloat() < 0.0015f + 0.002f * k && nearest(mc, p, 16.0) != null)
            lookT = 60;

        // A drift keeps one constant yaw rate for 8 to 21 ticks; its size is 0.6 + 1.2k plus a
        // random 0 to 1 degrees per tick. Drifts do not start during a glance.
        if (driftT > 0) { driftT--; p.setYRot(p.getYRot() + driftV); }
        else if (lookT == 0 && R.nextFloat() < 0.012f + 0.010f * k) {
            driftT = 8 + R.nextInt(14); driftV = (R.nextBoolean() ? 1f : -1f) * (0.6f + 1.2f * k + R.nextFloat()); }

        if (walkT > 0) {
            walkT--;
        } else if (R.nextFloat() < 0.006f + 0.006f * k) {
            walkT = 10 + R.nextInt(25);
            walkF = R.nextInt(3) - 1; walkL = R.nextInt(3) - 1; if (walkF == 0 && walkL == 0) walkF = 1f;
            walkJump = R.nextFloat() < 0.3f + 0.2f * k;
        }
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void input(net.neoforged.neoforge.client.event.MovementInputUpdateEvent e) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        SandevistanData d = ClientData.DATA;
        // The entity check limits this to the local player's own input.
        if (p == null || e.getEntity() != p || !sick(d)) return;
        if (chase(d)) {
            // Chase mode zeroes strafing and sets jumping outright, so it can also cancel the
            // player's own jump.
            e.getInput().forwardImpulse = navForward; e.getInput().leftImpulse = 0f;
            e.getInput().jumping = navJump;
        } else if (walkT > 0) {
            e.getInput().forwardImpulse = walkF; e.getInput().leftImpulse = walkL;
            if (walkJump && p.onGround()) e.getInput().jumping = true;
        }
    }
}
