/*
 * Keeps a static list of phantom figures. The tick handler updates it and the world-render handler
 * draws it. On each client tick, while the local player is psychotic with psy above zero, figures
 * are marked when first looked at and dropped once they are old or have been seen long enough, and
 * a new one may spawn near the edge of view. Otherwise the list is emptied. Rendering draws each
 * figure as a translucent, full-bright, bare player model whose alpha follows its age and how long
 * it has been seen. Logging out clears the list.
 */
package com.nortaren.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.nortaren.data.SandevistanData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Phantom figures seen by a psychotic player.
 *
 * Bare player models appear at the edge of the view, standing still and
 * facing the player. Once looked at, a figure fades out and disappears;
 * the spawn rate and the number of figures grow with psy. Everything here
 * is client-side and transient, and players who are not psychotic see
 * nothing.
 */
@EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
public final class Hallucinations {
    private Hallucinations() {}

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "sandevistan", "textures/entity/afterimage.png");
    /**
     * SEEN_MS is how long a figure lasts after it is first looked at. The last FADE_MS of that
     * time is its fade-out. LIFE_MS is the largest age a figure can reach, whether or not it was
     * seen.
     */
    private static final long SEEN_MS = 3000, FADE_MS = 500, LIFE_MS = 25000;

    /**
     * Holds the feet position in world coordinates, the facing yaw in degrees and the skin
     * variant. born and seenAt are wall-clock milliseconds.
     */
    private static final class Spook {
        double x, y, z; float yaw; boolean slim;
        long born; long seenAt = -1; // first moment it was looked at
    }
    private static final List<Spook> LIST = new ArrayList<>();
    private static final Random R = new Random();
    /**
     * Wall-clock time of the previous tick. It starts at 0, so on the first tick the clamped dt is
     * one full second.
     */
    private static long lastTick;
    /**
     * Built lazily and shared by every figure. render therefore resets their part poses before
     * each draw.
     */
    private static PlayerModel<AbstractClientPlayer> wide, slim;

    private static PlayerModel<AbstractClientPlayer> model(boolean isSlim) {
        Minecraft mc = Minecraft.getInstance();
        if (isSlim) {
            if (slim == null) slim = new PlayerModel<>(mc.getEntityModels()
                    .bakeLayer(ModelLayers.PLAYER_SLIM), true);
            return slim;
        }
        if (wide == null) wide = new PlayerModel<>(mc.getEntityModels()
                .bakeLayer(ModelLayers.PLAYER), false);
        return wide;
    }

    /** Spawn chance per second for the given psy level. */
    private static float rate(float psy) {
        // Piecewise in psy. For example, psy 10 gives 0.028, psy 38 gives 0.04 + 0.04·12/24 =
        // 0.06, and psy 100 gives 0.15 + 0.2 = 0.35. The 1.20 cap is reached at psy 312.5.
        if (psy < 26) return 0.020f + 0.0008f * psy;
        if (psy < 50) return 0.040f + 0.040f * (psy - 26) / 24f;
        return Math.min(1.20f, 0.15f + (psy - 50) * 0.004f);
    }

    public static void clear() { LIST.clear(); }

    @SubscribeEvent
    public static void loggingOut(ClientPlayerNetworkEvent.LoggingOut event) { clear(); }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        ClientLevel level = mc.level;
        long now = System.currentTimeMillis();
        // Seconds since the last tick, clamped to 0 to 1 so that a pause counts as one second at
        // most. At 20 ticks per second it is about 0.05.
        float dt = Mth.clamp((now - lastTick) / 1000f, 0f, 1f);
        lastTick = now;
        SandevistanData d = ClientData.DATA;
        // Clearing the list here means figures never carry over once the player leaves the
        // psychotic state or the world goes away.
        if (p == null || level == null || !d.psychotic || d.psy <= 0) {
            LIST.clear();
            return;
        }

        // Mark figures once looked at; drop them after being seen for a while
        // or when they get too old.
        Vec3 eye = p.getEyePosition(), look = p.getLookAngle();
        Iterator<Spook> it = LIST.iterator();
        while (it.hasNext()) {
            Spook s = it.next();
            // Unit vector from the eye to a point 0.9 blocks above the figure's feet. A dot
            // product above 0.88 means that point lies within about 28 degrees of the look
            // direction.
            Vec3 to = new Vec3(s.x - eye.x, (s.y + 0.9) - eye.y, s.z - eye.z).normalize();
            if (s.seenAt < 0 && look.dot(to) > 0.88) s.seenAt = now;
            if ((s.seenAt >= 0 && now - s.seenAt > SEEN_MS)
                    || now - s.born > LIFE_MS) it.remove();
        }

        // One figure at a time below psy 50, more above it.
        int max = d.psy < 50 ? 1 : Math.min(7, 3 + (int) ((d.psy - 50) / 25f));
        // The cap is 1 below psy 50. Above that it is 3 plus one per 25 psy past 50, with a limit
        // of 7; psy 100, for example, gives 5. The per-tick chance is rate·1.4·dt, so psy 100 at
        // dt 0.05 gives 0.35·1.4·0.05 ≈ 0.0245.
        boolean newBorn = LIST.size() < max
                && R.nextFloat() < rate(d.psy) * 1.4f * dt;
        if (!newBorn) return;

        // Spawn within 75 degrees of the view direction, 7 to 17 blocks away.
        float ang = (p.getYRot() + (R.nextFloat() * 2 - 1) * 75) * Mth.DEG_TO_RAD;
        double dist = 7 + R.nextDouble() * 10;
        // With Minecraft's yaw convention (yaw 0 faces +Z), this puts the point ahead of the
        // player. For example, yaw 0 with no random offset gives x = player x and z = player z +
        // dist.
        double x = p.getX() - Mth.sin(ang) * dist;
        double z = p.getZ() + Mth.cos(ang) * dist;
        // The top of the highest motion-blocking block, ignoring leaves, so the figure stands on
        // the surface.
        double y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mth.floor(x), Mth.floor(z));
        if (Math.abs(y - p.getY()) > 6) return; // no cliff-ghosts
        Spook s = new Spook();
        s.x = x; s.y = y; s.z = z;
        // Picks the wide or slim model at random, each with the same chance.
        s.slim = R.nextBoolean();
        s.born = now;
        // Faces where the player stood at spawn time.
        s.yaw = (float) (Mth.atan2(-(p.getX() - x), p.getZ() - z) * 57.2957795);
        // A spawn that fails the height check is simply skipped until a later tick rolls again.
        LIST.add(s);
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // Draws only at the stage after entities, and only when there are figures.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || LIST.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        long now = System.currentTimeMillis();
        Vec3 cam = event.getCamera().getPosition();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // One translucent buffer holds every figure. The endBatch call at the end flushes it
        // within this stage.
        RenderType rt = RenderType.entityTranslucent(TEX);
        VertexConsumer vc = buffers.getBuffer(rt);
        PoseStack ps = event.getPoseStack();
        for (Spook s : LIST) {
            float a = Mth.clamp((now - s.born) / 600f, 0f, 1f); // fade in over 600 ms
            if (s.seenAt >= 0) {
                long held = now - s.seenAt;
                // From 2500 ms after first being looked at, alpha is scaled by (3000 − held)/500.
                // For example, held = 2750 ms halves it, and held = 3000 ms drives it to zero.
                if (held > 2500) a *= Mth.clamp((SEEN_MS - held) / (float) FADE_MS, 0f, 1f);
            }
            // Nearly invisible figures are skipped.
            if (a <= 0.01f) continue;
            // Alpha is packed into the top byte with a maximum of 176. At a = 1 the colour is
            // 0xB0A0A1B0.
            int tint = ((int) (a * 176f) << 24) | 0x00A0A1B0; // faintly cold
            PlayerModel<AbstractClientPlayer> m = model(s.slim);
            m.young = false;
            for (ModelPart part : new ModelPart[]{m.head, m.hat, m.body, m.jacket,
                    m.rightArm, m.leftArm, m.rightLeg, m.leftLeg,
                    m.rightSleeve, m.leftSleeve, m.rightPants, m.leftPants}) {
                // The model instances are shared, so every part goes back to its default pose and
                // no earlier pose carries over.
                part.resetPose();
            }
            ps.pushPose();
            // The pose stack is relative to the camera, so the figure's world position is offset
            // by the camera position.
            ps.translate(s.x - cam.x, s.y - cam.y, s.z - cam.z);
            // Rotates to face the stored yaw. The flip, the 0.9375 scale and the −1.501 shift then
            // match the transforms the game's own player renderer applies, so the model's feet
            // land on the ground.
            ps.mulPose(Axis.YP.rotationDegrees(180f - s.yaw));
            ps.scale(-1, -1, 1);
            ps.scale(0.9375f, 0.9375f, 0.9375f);
            ps.translate(0, -1.501f, 0);
            m.renderToBuffer(ps, vc, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, tint);
            ps.popPose();
        }
        // Flushes only this render type, so the figures are drawn before the stage ends.
        buffers.endBatch(rt);
    }
}
