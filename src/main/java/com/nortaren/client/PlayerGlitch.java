/*
 * Draws psy-driven glitch effects on player models on the client. Per-player state lives in
 * STATES, keyed by UUID. spawn adds short timed Glitch records, and draw renders them as tinted,
 * offset and stretched copies of a shared baked model after the normal player render. Remote
 * players spawn in the render handler, while the local player is advanced by tickLocal. Tremor is
 * separate: installTremor swaps a renderer's model for TremorModel, whose setupAnim calls
 * applyTremor to roll a part mask every half second and jitter those parts' rotations.
 */
package com.nortaren.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.nortaren.NortaRen;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

/**
 * Client-side cyberpsychosis visuals on player models.
 *
 * <ul>
 *   <li><b>Glitch</b>: short-lived, tinted and offset copies of the head and/or body, their
 *       frequency and strength scaled by the player's psy.</li>
 *   <li><b>Tremor</b>: small localized shakes of a few model parts, applied through
 *       {@link TremorModel}.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
public final class PlayerGlitch {
    private PlayerGlitch() {}

    /**
     * start and end are wall-clock millis. In draw, region 0 shows only head parts, 1 only body
     * parts and 2 both. strength 1..3 selects offset amplitude, stretch and alpha. seed keeps each
     * copy's pattern fixed within a 50 ms step.
     */
    private record Glitch(long start, long end, int region, int strength, long seed) {}

    /**
     * Mutable per-player timers. nextGlitch gates spawn, nextTremorRoll gates the tremor roll, and
     * tremorEnd with tremorMask describe the tremor currently running.
     */
    private static final class St {
        final List<Glitch> glitches = new ArrayList<>();
        long nextGlitch;
        long nextTremorRoll;
        long tremorEnd;
        int tremorMask;
    }

    /**
     * Entries are created on first use by the render, tick and tremor paths and are only dropped
     * by clear().
     */
    private static final Map<UUID, St> STATES = new HashMap<>();
    private static final Random RND = new Random();

    // Player model cache for the glitch copies.
    private static PlayerModel<AbstractClientPlayer> wide;
    /**
     * Shared by all players and posed anew by draw on each use, so its pose is valid only right
     * after that setupAnim call.
     */
    private static PlayerModel<AbstractClientPlayer> slim;

    // Tint colors for the glitch copies.
    private static final int[] TINTS = {
            0xFF2030, 0x20F0FF, 0xFFFFFF, 0xFF30D0,
            0x30FF70,
    };

    /**
     * Bit flags: pickMask ORs them into a tremor mask and applyTremor tests each bit.
     */
    private static final int HEAD = 1, BODY = 2, R_ARM = 4, L_ARM = 8, R_LEG = 16, L_LEG = 32;

    /** Forgets all per-player glitch and tremor state. */
    public static void clear() {
        STATES.clear();
    }

    /**
     * Bakes the layer on first request and reuses it afterwards, one model per arm width.
     */
    private static PlayerModel<AbstractClientPlayer> model(boolean isSlim) {
        Minecraft mc = Minecraft.getInstance();
        if (isSlim) {
            if (slim == null) slim = new PlayerModel<>(mc.getEntityModels().bakeLayer(ModelLayers.PLAYER_SLIM), true);
            return slim;
        }
        if (wide == null) wide = new PlayerModel<>(mc.getEntityModels().bakeLayer(ModelLayers.PLAYER), false);
        return wide;
    }

    private static ModelPart[] headParts(PlayerModel<AbstractClientPlayer> m) { return new ModelPart[]{m.head, m.hat}; }
    private static ModelPart[] bodyParts(PlayerModel<AbstractClientPlayer> m) {
        return new ModelPart[]{m.body, m.jacket, m.rightArm, m.leftArm, m.rightLeg, m.leftLeg,
                m.rightSleeve, m.leftSleeve, m.rightPants, m.leftPants};
    }

    /**
     * One roll of 0..5 picks the parts. Up to psy 25 only arms can shake: r 0-1 right, 2-3 left,
     * 4-5 both. Up to 50 adds head and body. Above 50 adds legs, e.g. psy 60 with r=2 shakes all
     * six parts.
     */
    private static int pickMask(int psy) {
        int r = RND.nextInt(6);
        if (psy <= 25) {
            return r < 2 ? R_ARM : (r < 4 ? L_ARM : R_ARM | L_ARM);
        }
        if (psy <= 50) {
            return switch (r) {
                case 0 -> R_ARM | L_ARM;
                case 1 -> HEAD;
                case 2 -> BODY;
                case 3 -> BODY | R_ARM | L_ARM;
                case 4 -> HEAD | BODY;
                default -> HEAD | L_ARM;
            };
        }
        return switch (r) {
            case 0 -> R_LEG | L_LEG;
            case 1 -> R_ARM | L_ARM | R_LEG | L_LEG;
            case 2 -> HEAD | BODY | R_ARM | L_ARM | R_LEG | L_LEG;
            case 3 -> R_LEG;
            case 4 -> HEAD | L_ARM;
            default -> BODY | R_LEG | L_LEG;
        };
    }

    /**
     * Applies the localized tremor to the model parts. Called from {@link TremorModel#setupAnim}
     * after the vanilla {@code setupAnim}.
     */
    public static void applyTremor(PlayerModel<AbstractClientPlayer> m, AbstractClientPlayer pl) {
        // Any RuntimeException is dropped, leaving the pose setupAnim produced.
        try {
            int psy = ClientState.psy(pl.getUUID());
            if (psy <= 0 || psy >= 100) return; // no tremor at 0 or at 100
            St st = STATES.computeIfAbsent(pl.getUUID(), k -> new St());
            long now = System.currentTimeMillis();
            if (now >= st.nextTremorRoll) {
                st.nextTremorRoll = now + 500; // one roll per half second
                // Maps psy 1..99 onto 4%..40% per second; each half-second roll uses half of that.
                // Example psy 50: 49/98 = 0.5 gives 0.22/s, so 0.11 per roll.
                float chancePerSecond = Mth.lerp((psy - 1) / 98f, 0.04f, 0.40f); // up to 40%/s
                if (RND.nextFloat() < chancePerSecond * 0.5f) {
                    // A tremor lasts 500 to 1399 ms, and a new hit overwrites both end time and
                    // mask.
                    st.tremorEnd = now + 500 + RND.nextInt(900);
                    st.tremorMask = pickMask(psy);
                }
            }
            if (now >= st.tremorEnd) return;
            // The seed changes every 40 ms and differs per entity id. Frames within one step
            // repeat the same offsets, and players shake independently.
            Random r = new Random((now / 40L) * 7919L + pl.getId());
            if ((st.tremorMask & HEAD) != 0) shake(r, 0.045f, m.head, m.hat, false);
            if ((st.tremorMask & BODY) != 0) shake(r, 0.030f, m.body, m.jacket, false);
            if ((st.tremorMask & R_ARM) != 0) shake(r, 0.070f, m.rightArm, m.rightSleeve, true);
            if ((st.tremorMask & L_ARM) != 0) shake(r, 0.070f, m.leftArm, m.leftSleeve, true);
            if ((st.tremorMask & R_LEG) != 0) shake(r, 0.050f, m.rightLeg, m.rightPants, false);
            if ((st.tremorMask & L_LEG) != 0) shake(r, 0.050f, m.leftLeg, m.leftPants, false);
        } catch (RuntimeException ignored) {}
    }

    /**
     * A part and its overlay layer get the same offsets so they stay aligned. The values are added
     * on top of the angles setupAnim just wrote, within ±amp radians. Arms take the second offset
     * on zRot (sideways) and other parts on yRot.
     */
    private static void shake(Random r, float amp, ModelPart a, ModelPart b, boolean arm) {
        float rx = (r.nextFloat() * 2 - 1) * amp;
        float ry = (r.nextFloat() * 2 - 1) * amp;
        a.xRot += rx; b.xRot += rx;
        if (arm) { a.zRot += ry; b.zRot += ry; } else { a.yRot += ry; b.yRot += ry; }
    }

    /** {@link PlayerModel} that applies the tremor after its own {@code setupAnim}. */
    public static final class TremorModel extends PlayerModel<AbstractClientPlayer> {
        public TremorModel(ModelPart root, boolean slim) { super(root, slim); }

        @Override
        public void setupAnim(AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            // super must run first so the tremor adds to the finished vanilla pose instead of
            // being overwritten by it.
            super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            applyTremor(this, entity);
        }
    }

    /**
     * Replaces the model of the given renderer with a {@link TremorModel}. The field is found by
     * reflection as the first non-static {@link EntityModel}-typed field of
     * {@link LivingEntityRenderer}, not by its name.
     */
    public static void installTremor(PlayerRenderer pr, ModelPart root, boolean slim) {
        try {
            // Only the first matching field, in getDeclaredFields order, is replaced. If none
            // matches, the renderer is left as is and nothing is logged.
            for (Field f : LivingEntityRenderer.class.getDeclaredFields()) {
                if (EntityModel.class.isAssignableFrom(f.getType()) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(pr, new TremorModel(root, slim));
                    return;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ex) {
            // On failure the renderer keeps its original model and only the tremor is lost.
            NortaRen.warn("Could not install the tremor model: " + ex);
        }
    }

    @SubscribeEvent
    public static void post(RenderPlayerEvent.Post e) {
        try {
            PoseStack ps = e.getPoseStack();
            Player pl = e.getEntity();
            // Spectators and invisible players get no copies.
            if (!(pl instanceof AbstractClientPlayer ap) || ap.isSpectator() || ap.isInvisible()) return;
            int psy = ClientState.psy(pl.getUUID());
            if (psy <= 0) return;
            Pose pose = ap.getPose();
            if (pose != Pose.STANDING && pose != Pose.CROUCHING) return; // glitch only when standing/sneaking
            long now = System.currentTimeMillis();
            St st = STATES.computeIfAbsent(pl.getUUID(), k -> new St());
            // The local player's spawning comes from tickLocal, so here it only has its existing
            // glitches expired and drawn.
            if (pl != Minecraft.getInstance().player) spawn(st, psy, now);
            // Expiry runs before the empty check so a finished glitch is never drawn.
            st.glitches.removeIf(g -> now > g.end());
            if (st.glitches.isEmpty()) return;
            draw(e, ap, st, now);
        } catch (RuntimeException ignored) {}
    }

    // ---------------- Local player glitch ----------------

    /** Advances the local player's glitch state (expiry and spawning) without rendering. */
    public static void tickLocal() {
        Player pl = Minecraft.getInstance().player;
        if (pl == null) return;
        int psy = ClientState.psy(pl.getUUID());
        St st = STATES.computeIfAbsent(pl.getUUID(), k -> new St());
        long now = System.currentTimeMillis();
        st.glitches.removeIf(g -> now > g.end());
        // At psy 0 active glitches are dropped at once, whereas the render handler only stops
        // drawing.
        if (psy <= 0) { st.glitches.clear(); return; }
        Pose pose = pl.getPose();
        // Other poses stop new spawns but let existing glitches run out.
        if (pose == Pose.STANDING || pose == Pose.CROUCHING) spawn(st, psy, now);
    }

    /** true if the local player has some glitch active right now. */
    public static boolean localGlitching() {
        Player pl = Minecraft.getInstance().player;
        if (pl == null) return false;
        St st = STATES.get(pl.getUUID());
        if (st == null) return false;
        long now = System.currentTimeMillis();
        // Expired entries can remain until the next removeIf, so end is checked again.
        for (Glitch g : st.glitches) if (now <= g.end()) return true;
        return false;
    }

    // ---------------- Spawn / render ----------------

    private static float rate(int psy) {
        if (psy <= 25) return 0.18f;
        if (psy <= 50) return 0.30f;
        if (psy <= 75) return 0.45f;
        if (psy < 100) return Mth.lerp((psy - 76) / 23f, 0.70f, 1.50f);
        return 2.6f;
    }

    private static void spawn(St st, int psy, long now) {
        if (now < st.nextGlitch) return;
        float perSec = rate(psy);
        // The mean interval 1000/rate is scaled by 0.5..1.5. Example psy 20: 1000/0.18 ≈ 5556 ms,
        // so the next spawn comes 2.8 to 8.3 s later.
        st.nextGlitch = now + (long) (1000f / perSec * (0.5f + RND.nextFloat()));
        // from 90 on several glitches spawn at once (1..2, and 2..4 at 100)
        int count = 1;
        if (psy >= 100) count = 2 + RND.nextInt(3);
        else if (psy >= 90) count = 1 + RND.nextInt(2);
        // After adding, the list is trimmed from the oldest end to at most 8 entries.
        for (int i = 0; i < count; i++) {
            int region, strength;
            // Higher bands reach the body more often and allow stronger glitches. From 76 to 99
            // the chance of strength 3 rises from 30% to 70%, and at 100 region and strength are
            // uniform.
            if (psy <= 25) { region = 0; strength = 1; }
            else if (psy <= 50) { region = RND.nextFloat() < 0.25f ? 1 : 0; strength = 1; }
            else if (psy <= 75) { region = RND.nextFloat() < 0.35f ? 1 : 0; strength = RND.nextBoolean() ? 1 : 2; }
            else if (psy < 100) { region = RND.nextFloat() < 0.5f ? 1 : 0; strength = RND.nextFloat() < Mth.lerp((psy - 76) / 23f, 0.3f, 0.7f) ? 3 : (RND.nextBoolean() ? 1 : 2); }
            else { region = RND.nextInt(3); strength = 1 + RND.nextInt(3); }
            // shorter glitches at 100
            long dur = psy >= 100 ? 70 + RND.nextInt(200) : 90 + RND.nextInt(260);
            st.glitches.add(new Glitch(now, now + dur, region, strength, RND.nextLong()));
        }
        while (st.glitches.size() > 8) st.glitches.remove(0);
    }

    private static void draw(RenderPlayerEvent.Post e, AbstractClientPlayer ap, St st, long now) {
        float pt = e.getPartialTick();
        PoseStack ps = e.getPoseStack();
        MultiBufferSource buf = e.getMultiBufferSource();
        // Copies use the same arm width as the player's skin.
        boolean isSlim = ap.getSkin().model() == PlayerSkin.Model.SLIM;
        PlayerModel<AbstractClientPlayer> m = model(isSlim);

        // Partial-tick interpolation keeps the copies in step with the smoothly rendered player.
        float bodyYaw = Mth.rotLerp(pt, ap.yBodyRotO, ap.yBodyRot);
        float headYaw = Mth.rotLerp(pt, ap.yHeadRotO, ap.yHeadRot);
        float pitch = Mth.lerp(pt, ap.xRotO, ap.getXRot());
        float limbPos = ap.walkAnimation.position(pt);
        float limbSpeed = Math.min(1f, ap.walkAnimation.speed(pt));

        m.young = false;
        m.crouching = ap.isCrouching();
        // Head yaw is passed relative to the body, wrapped into -180..180.
        m.setupAnim(ap, limbPos, limbSpeed, ap.tickCount + pt, Mth.wrapDegrees(headYaw - bodyYaw), pitch);

        // A translucent type is needed for the alpha byte in color to take effect.
        VertexConsumer vc = buf.getBuffer(RenderType.entityTranslucent(ap.getSkin().texture()));
        ModelPart[] head = headParts(m), body = bodyParts(m);

        // Copies: region 0 gets 1+strength (2 to 4), other regions 1, or 2 when strength exceeds
        // 1. Example: region 2 with strength 3 draws 2 copies.
        for (Glitch g : st.glitches) {
            // Advancing the seed every 50 ms of glitch age makes the copies jump between fixed
            // positions.
            Random r = new Random(g.seed() + (now - g.start()) / 50L);
            // head-only glitches (region 0) get more copies
            int copies = g.region() == 0 ? 1 + g.strength() : 1 + (g.strength() > 1 ? 1 : 0);
            for (int c = 0; c < copies; c++) {
                // Offsets in blocks: x in ±amp, y in ±amp/4, z in ±amp/2. Example strength 2:
                // ±0.35, ±0.0875, ±0.175.
                float amp = g.strength() == 1 ? 0.14f : g.strength() == 2 ? 0.35f : 0.75f;
                double ox = (r.nextFloat() * 2 - 1) * amp;
                double oy = (r.nextFloat() * 2 - 1) * amp * 0.25f;
                double oz = (r.nextFloat() * 2 - 1) * amp * 0.5f;
                // distortion: stretches the copy vertically and sometimes horizontally
                float sx = 1f, sy = 1f;
                // Strength 2 stretches up to 1.35× tall and strength 3 up to 1.9×. sx scales both
                // x and z.
                if (g.strength() >= 2 && r.nextFloat() < 0.6f) sy = 1f + r.nextFloat() * (g.strength() == 3 ? 0.9f : 0.35f);
                if (g.strength() == 3 && r.nextFloat() < 0.4f) sx = 1f + r.nextFloat() * 0.6f;

                int tint = TINTS[r.nextInt(TINTS.length)];
                int alpha = g.strength() == 1 ? 0x70 : g.strength() == 2 ? 0x90 : 0xB0;
                // Alpha goes in the top byte over the RGB tint, e.g. strength 1 with the first
                // tint gives 0x70FF2030.
                int color = (alpha << 24) | tint;

                // Visibility is set per copy because the shared model's parts are toggled in
                // place.
                setVisible(head, g.region() != 1);
                setVisible(body, g.region() != 0);

                ps.pushPose();
                // The offset is applied before the body-yaw rotation, so it moves along world
                // axes, not the body's facing.
                ps.translate(ox, oy, oz);
                ps.mulPose(Axis.YP.rotationDegrees(180.0F - bodyYaw));
                // Flip, 0.9375 scale and the -1.501 lift follow vanilla's player render sequence,
                // so the copy lines up with the rendered player.
                ps.scale(-1.0F, -1.0F, 1.0F);
                ps.scale(0.9375F * sx, 0.9375F * sy, 0.9375F * sx);
                ps.translate(0.0F, -1.501F, 0.0F);
                m.renderToBuffer(ps, vc, e.getPackedLight(), OverlayTexture.NO_OVERLAY, color);
                ps.popPose();
            }
        }
        // Restores visibility on the shared model so later copies start with every part shown.
        setVisible(head, true);
        setVisible(body, true);
    }

    private static void setVisible(ModelPart[] parts, boolean v) { for (ModelPart p : parts) p.visible = v; }
}
