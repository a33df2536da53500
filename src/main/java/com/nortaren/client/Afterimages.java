package com.nortaren.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.nortaren.data.SandevistanVariant;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Afterimages for a running Sandevistan: a trail of semi-transparent ghosts left at the active
 * player's old poses (model snapshots drawn with a translucent texture, no shader).
 * <ul>
 *   <li>A ghost is spawned only while the player is standing/crouching, at most once per
 *       {@link #SPAWN_MS} and only once it has moved at least 0.12 m from the last spawn
 *       ({@link #MIN_DIST_SQ}).</li>
 *   <li>Every ghost captures the full animated pose at spawn (drive the player model with
 *       {@code setupAnim}, copy the part transforms), and renders body-yaw rotated at player scale.</li>
 *   <li>Variant ghosts fade over {@link #FAST_LIFE_MS} in the variant's tint; variant-0 ghosts
 *       cycle a rainbow while active. The queue is capped at {@link #MAX_GHOSTS} per player.</li>
 * </ul>
 * <p>
 * TURN-OFF FADE (variant 0): after the activation ends the queue is drained oldest-first at one
 * ghost per {@link #SWEEP_STEP_MS} (capped so the whole sweep takes at most {@link #SWEEP_MAX_MS})
 * while each ghost fades out over {@link #SWEEP_FADE_MS}. So the trail dissolves in a fast wave
 * instead of popping.
 */
@EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
public final class Afterimages {
    private Afterimages() {}

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("sandevistan",
            "textures/entity/afterimage.png");
    private static final long LIFE_MS = 5000L;
    private static final long SPAWN_MS = 90L;
    private static final long FAST_LIFE_MS = 1000L;
    private static final long SWEEP_STEP_MS = 14L;
    private static final long SWEEP_MAX_MS = 450L;
    private static final long SWEEP_FADE_MS = 70L;
    /** Ghost spawn spacing / motion gate (0.12²). */
    private static final double MIN_DIST_SQ = 0.0144;
    /** Hard cap on the per-player queue. */  private static final int MAX_GHOSTS = 500;

    /**
     * Position in world coordinates, body yaw in degrees, 12 arrays of {x, y, z, xRot, yRot, zRot}
     * in partsOf order, skin type, and spawn time in ms.
     */
    private record Ghost(double x, double y, double z, float bodyYaw, float[][] parts, boolean slim, long born) {}
    private static final class Trail {
        final ArrayDeque<Ghost> q = new ArrayDeque<>();
        long offAt; // when this player's activation ended (0 = still on) — drives the sweep fade
        int total;  // queue size when the sweep began
    }

    /**
     * Keyed by player UUID. An entry is removed when its queue is empty (unless its owner is
     * active with a variant) or when the player is no longer in the level.
     */
    private static final Map<UUID, Trail> GHOSTS = new HashMap<>();
    private static PlayerModel<AbstractClientPlayer> wide, slim;

    /**
     * Baked on first use and shared by every ghost. Each render overwrites the part transforms, so
     * no pose survives between draws.
     */
    private static PlayerModel<AbstractClientPlayer> model(boolean isSlim) {
        Minecraft mc = Minecraft.getInstance();
        if (isSlim) return slim == null ? slim = new PlayerModel<>(mc.getEntityModels().bakeLayer(ModelLayers.PLAYER_SLIM), true) : slim;
        return wide == null ? wide = new PlayerModel<>(mc.getEntityModels().bakeLayer(ModelLayers.PLAYER), false) : wide;
    }

    /** The 12 {@code ModelPart}s whose transforms each ghost stores. */
    private static ModelPart[] partsOf(PlayerModel<AbstractClientPlayer> m) {
        // Snapshot and render both index the stored arrays by this order, so it must stay the same
        // in both.
        return new ModelPart[] { m.head, m.hat, m.body, m.jacket, m.rightArm, m.leftArm,
                m.rightLeg, m.leftLeg, m.rightSleeve, m.leftSleeve, m.rightPants, m.leftPants };
    }

    public static void clear() { GHOSTS.clear(); } // drops every stored trail

    @SubscribeEvent
    public static void render(RenderLevelStageEvent e) {
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null) return;
        float pt = e.getPartialTick().getGameTimeDeltaPartialTick(false);
        long now = System.currentTimeMillis();
        Vec3 cam = e.getCamera().getPosition();

        // Feed every active player's live pose to the spawn gate.
        for (UUID id : ClientState.activeIds()) {
            AbstractClientPlayer ap = level.getPlayerByUUID(id) instanceof AbstractClientPlayer a ? a : null;
            if (ap == null || !ap.isAlive() || ap.isSpectator()) continue;
            snapshot(ap, pt, now);
        }
        if (GHOSTS.isEmpty()) return;

        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // All ghosts go into one translucent buffer, flushed once at the end and only if something
        // was drawn.
        RenderType type = RenderType.entityTranslucent(TEX);
        VertexConsumer vc = buffers.getBuffer(type);
        PoseStack ps = e.getPoseStack();
        boolean drew = false;

        for (var it = GHOSTS.entrySet().iterator(); it.hasNext(); ) {
            var en = it.next();
            Player pl = level.getPlayerByUUID(en.getKey());
            Trail tr = en.getValue();
            ArrayDeque<Ghost> q = tr.q;
            boolean on = ClientState.active(en.getKey()); // live activation state
            int vtag = ClientState.variant(en.getKey());
            // Variant ghosts have a fixed short life; variant-0 ghosts are drained by the sweep.
            boolean fast = vtag != 0;
            if (fast) {
                while (!q.isEmpty() && (now - q.peekFirst().born()) > FAST_LIFE_MS) q.pollFirst();
            } else if (on) {
                tr.offAt = 0L;                    // still on → not sweeping
            } else if (tr.offAt == 0L) {          // just ended → the sweep starts NOW
                tr.offAt = now;
                tr.total = q.size();
            }
            // SWEEP: by elapsed time, cap the whole fade to SWEEP_MAX_MS by dropping one ghost
            // per `step` ms, oldest first.
            int total = tr.offAt == 0L ? q.size() : tr.total;
            // 10 ghosts give min(14, 45) = 14 ms per ghost. 100 ghosts give 450 / 100 = 4 ms. With
            // more than 450 ghosts the division gives 0.
            long step = total == 0 ? SWEEP_STEP_MS : Math.min(SWEEP_STEP_MS, SWEEP_MAX_MS / Math.max(1, total));
            if (!on && !fast) {
                long elapsed = now - tr.offAt;
                // Math.max(1, step) guards the 0 step. 500 ghosts then drain at 1 ms each.
                int gone = (int) Math.min(total, elapsed / Math.max(1, step)) - (total - q.size());
                for (int i = 0; i < gone; i++) q.pollFirst();
            }
            if (q.isEmpty()) { if (!on || !fast) it.remove(); continue; } // keep an empty queue of an active variant owner
            if (pl instanceof AbstractClientPlayer ap) {
                int absIndex = 0; // 1-based position of the ghost in the remaining queue
                for (Ghost g : q) {
                    absIndex++;
                    double dx = g.x() - cam.x, dy = g.y() - cam.y, dz = g.z() - cam.z;
                    if (dx * dx + dz * dz < 1.0 && Math.abs(dy) < 2.0) continue; // skip ghosts right at the camera
                    // Alpha fade only — no scale change.
                    int argb;
                    if (fast) { // variant tint, timed fade
                        float a = Mth.clamp(1f - (now - g.born()) / (float) FAST_LIFE_MS, 0f, 1f);
                        // Alpha falls linearly from 144 to 0 over 1000 ms. A 500 ms old ghost gets
                        // 72. The variant's ghost colour fills the low 24 bits.
                        argb = ((int) (a * 144f) << 24) | SandevistanVariant.of(vtag).ghost;
                    } else if (on) { // variant 0 while active: rainbow
                        // Fixed alpha 0x80 (128 of 255) while the rainbow runs.
                        argb = 0x80_000000 | rainbow(g.born(), now);
                    } else {         // DRAIN: white, each ghost fades just before it is dropped
                        long left = now - tr.offAt - (long) (total - q.size() + absIndex) * step;
                        float a = Mth.clamp(1f + left / (float) SWEEP_FADE_MS, 0f, 1f);
                        // White, with alpha at most 176.
                        argb = ((int) (a * 176f) << 24) | 0xFFFFFF;
                    }

                    PlayerModel<AbstractClientPlayer> m = model(g.slim());
                    ModelPart[] mp = partsOf(m);
                    // The model is shared, so all 12 transforms are restored before every ghost is
                    // drawn.
                    for (int i = 0; i < mp.length; i++) {
                        float[] v = g.parts()[i];
                        mp[i].x = v[0]; mp[i].y = v[1]; mp[i].z = v[2];
                        mp[i].xRot = v[3]; mp[i].yRot = v[4]; mp[i].zRot = v[5];
                    }

                    ps.pushPose();
                    ps.translate(dx, dy, dz);
                    // Same setup as the vanilla living-entity renderer: turn by body yaw, then
                    // flip into the model's y-down space.
                    ps.mulPose(Axis.YP.rotationDegrees(180f - g.bodyYaw()));
                    ps.scale(-1f, -1f, 1f);
                    ps.scale(0.9375f, 0.9375f, 0.9375f); // vanilla player render scale
                    // Moves the model origin from the top of the body down to the feet.
                    ps.translate(0f, -1.501f, 0f);
                    // Full bright, so ghosts ignore world lighting.
                    m.renderToBuffer(ps, vc, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, argb);
                    ps.popPose();
                    drew = true;
                }
            } else if (pl == null) {
                it.remove();
            }
        }
        if (drew) buffers.endBatch(type);
    }

    // Rainbow colour stops, blended smoothly in a loop.
    private static final int[] STOPS = { 0x30FF70, 0x2F8CFF, 0xA23CFF };
    private static final float CYCLE_MS = 4_500f;
    private static int rainbow(long born, long now) {
        // phase: offset by spawn time within a 4.5 s cycle, PLUS scroll with the ghost's age —
        // one full turn every 12.5 s.
        float t = (born % 4_500L) / CYCLE_MS + (now - born) / 12_500f;
        t -= (float) Math.floor(t);
        float x = t * STOPS.length;
        int i = (int) x;
        float f = x - i;
        // Smoothstep, which eases the blend into and out of each stop.
        f = f * f * (3f - 2f * f);
        // i is at most 2 because t < 1. The last stop blends back into the first.
        int a = STOPS[i % STOPS.length], b = STOPS[(i + 1) % STOPS.length];
        int r = (int) Mth.lerp(f, (a >> 16) & 0xFF, (b >> 16) & 0xFF);
        int g = (int) Mth.lerp(f, (a >> 8) & 0xFF, (b >> 8) & 0xFF);
        int bl = (int) Mth.lerp(f, a & 0xFF, b & 0xFF);
        return (r << 16) | (g << 8) | bl;
    }

    /**
     * Spawn a ghost if the player is standing/crouching and the spacing/motion gates pass (one
     * 90 ms spawn gate, one moved-0.12-m motion gate); the queue is then trimmed to the cap.
     */
    private static void snapshot(AbstractClientPlayer ap, float pt, long now) {
        Pose pose = ap.getPose();
        // Other poses, such as swimming or fall-flying, spawn nothing. This return also skips the
        // sweep reset below.
        if (pose != Pose.STANDING && pose != Pose.CROUCHING) return;

        Trail tr = GHOSTS.computeIfAbsent(ap.getUUID(), u -> new Trail());
        tr.offAt = 0L; // active → not sweeping
        ArrayDeque<Ghost> q = tr.q;
        Vec3 pos = ap.getPosition(pt);
        Ghost last = q.peekLast();
        if (last != null) {
            if (now - last.born() < SPAWN_MS) return;                       // minInterval
            double dx = pos.x - last.x(), dy = pos.y - last.y(), dz = pos.z - last.z();
            if (dx * dx + dy * dy + dz * dz < MIN_DIST_SQ) return;     // minDistance
        }

        // Pose the shared model like the live player and freeze its part transforms.
        float bodyYaw = Mth.rotLerp(pt, ap.yBodyRotO, ap.yBodyRot);
        float headYaw = Mth.rotLerp(pt, ap.yHeadRotO, ap.yHeadRot);
        float pitch = Mth.lerp(pt, ap.xRotO, ap.getXRot());
        float limbPos = ap.walkAnimation.position(pt);
        // Limb swing speed is capped at 1.
        float limbSpeed = Math.min(1f, ap.walkAnimation.speed(pt));
        boolean isSlim = ap.getSkin().model() == PlayerSkin.Model.SLIM;
        PlayerModel<AbstractClientPlayer> m = model(isSlim);
        m.young = false; m.crouching = ap.isCrouching();
        // Head yaw is passed relative to the body, wrapped to -180..180.
        m.setupAnim(ap, limbPos, limbSpeed, ap.tickCount + pt, Mth.wrapDegrees(headYaw - bodyYaw), pitch);
        ModelPart[] mp = partsOf(m);
        float[][] frozen = new float[mp.length][];
        for (int i = 0; i < mp.length; i++) {
            // Copies values out of the shared model, so later setupAnim calls cannot change a
            // stored ghost.
            frozen[i] = new float[] { mp[i].x, mp[i].y, mp[i].z, mp[i].xRot, mp[i].yRot, mp[i].zRot };
        }

        q.addLast(new Ghost(pos.x, pos.y, pos.z, bodyYaw, frozen, isSlim, now));
        while (q.size() > MAX_GHOSTS) q.pollFirst(); // cap
    }
}
