/*
 * Client handlers for an eye feature read from ClientData.DATA: narrowing FOV to zoom, scrolling
 * to change the zoom, outlining nearby ore blocks, and putting living entities in range into
 * coloured glowing scoreboard teams. Each client tick first updates the glow, then, every 10 game
 * ticks, rebuilds two parallel lists of ore positions and colours. The render handler reads those
 * lists at the AFTER_LEVEL stage and draws a line box per ore. All state sits in static fields
 * shared by these handlers, and GLOWED remembers which entities this class changed so they can be
 * put back.
 */
package com.nortaren.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.nortaren.data.SandevistanData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.Tags;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
public final class ExtClient {
    private ExtClient() {}

    /**
     * FOV divisor kept between frames; scrolling keeps it between 2 and the tier's maximum.
     */
    private static float zoom = 3f;
    /**
     * While set, zoom stays on without holding the key; zooming() clears it.
     */
    static boolean zoomToggle;

    /**
     * Zoom only applies in eye mode 1 with no screen open; any other case also clears the toggle,
     * so returning to mode 1 starts unzoomed.
     */
    private static boolean zooming() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null || ClientData.DATA.eye() != 1) {
            zoomToggle = false;
            return false;
        }
        return zoomToggle || ModKeys.EYE.isDown();
    }

    @SubscribeEvent
    public static void fov(ComputeFovModifierEvent e) {
        // Dividing the modifier narrows the view, e.g. a modifier of 1.0 at zoom 3 becomes about
        // 0.333.
        if (zooming()) e.setNewFovModifier(e.getNewFovModifier() / zoom);
    }

    /** Scrolling while zoomed adjusts zoom up to the current max zoom. */
    @SubscribeEvent
    public static void scroll(InputEvent.MouseScrollingEvent e) {
        // Scroll input is left alone while AbilityWheel.holding() is true or zoom is off.
        if (AbilityWheel.holding() || !zooming()) return;
        // The tier is raised to at least 1 and then made zero-based, so tiers 0 and 1 both read
        // ZOOM_MAX[0].
        float max = SandevistanData.ZOOM_MAX[Math.max(1, ClientData.DATA.extTier(5)) - 1];
        // Only the sign of the scroll is used, so each event moves zoom by exactly 1, e.g. 3
        // scrolled up becomes 4 if the maximum allows.
        zoom = Mth.clamp(zoom + (float) Math.signum(e.getScrollDeltaY()), 2f, max);
        // Cancelling keeps the same scroll from reaching vanilla handling such as hotbar
        // selection.
        e.setCanceled(true);
    }

    // ---- Enhanced X-ray: marks ores in range, render boxes ----

    private static final List<BlockPos> ORES = new ArrayList<>();
    /**
     * Parallel to ORES: colour i belongs to position i, so both lists are always cleared and
     * appended together.
     */
    private static final List<float[]> ORE_COLORS = new ArrayList<>();

    /** Pick a color by ore block path. */
    private static float[] colorOf(String p) {
        // The first matching substring wins, so order decides overlaps, e.g. "nether_gold_ore"
        // hits "gold" and "nether_quartz_ore" falls through to "quartz".
        if (p.contains("diamond")) return new float[]{0.3f, 1f, 1f};
        if (p.contains("emerald")) return new float[]{0.2f, 1f, 0.3f};
        if (p.contains("gold"))    return new float[]{1f, 0.85f, 0.2f};
        if (p.contains("redstone"))return new float[]{1f, 0.15f, 0.15f};
        if (p.contains("lapis"))   return new float[]{0.25f, 0.4f, 1f};
        if (p.contains("coal"))    return new float[]{0.6f, 0.6f, 0.6f};
        if (p.contains("iron"))    return new float[]{0.9f, 0.7f, 0.55f};
        if (p.contains("copper"))  return new float[]{1f, 0.55f, 0.25f};
        if (p.contains("quartz"))  return new float[]{1f, 1f, 1f};
        if (p.contains("netherite") || p.contains("debris")) return new float[]{0.6f, 0.35f, 0.2f};
        return new float[]{1f, 0.3f, 1f}; // default ore = magenta
    }

    /**
     * Entity id to the team this class assigned; an entry marks an entity whose glow must be
     * undone.
     */
    private static final Map<Integer, PlayerTeam> GLOWED = new HashMap<>();
    private static final Map<String, PlayerTeam> TEAMS = new HashMap<>();
    /**
     * Finds or creates a team on the client level's scoreboard, setting the colour only on
     * creation; mc.level must be non-null.
     */
    private static PlayerTeam team(Minecraft mc, String key, ChatFormatting col) {
        Scoreboard sb = mc.level.getScoreboard();
        PlayerTeam t = sb.getPlayerTeam("sdv_tac_" + key);
        if (t == null) { t = sb.addPlayerTeam("sdv_tac_" + key); t.setColor(col); }
        return t;
    }
    /**
     * Looked up reflectively once and reused on later calls.
     */
    private static Method sharedFlag;
    /**
     * Sets shared flag 6 through reflection; if the lookup or invocation fails, setGlowingTag is
     * called instead.
     */
    private static void setGlow(Entity en, boolean on) {
        try {
            if (sharedFlag == null) { sharedFlag = Entity.class.getDeclaredMethod("setSharedFlag", int.class, boolean.class); sharedFlag.setAccessible(true); }
            sharedFlag.invoke(en, 6, on);
        } catch (ReflectiveOperationException | RuntimeException ex) { en.setGlowingTag(on); }
    }

    private static void clearGlow(Minecraft mc) {
        // With no level there are no entities to reset, so only the records are dropped.
        if (mc.level == null) { GLOWED.clear(); return; }
        for (Entity en : mc.level.entitiesForRendering()) {
            PlayerTeam t = GLOWED.get(en.getId());
            if (t == null) continue;
            setGlow(en, false);
            // Team membership is removed only if the entity is still in the team this class gave
            // it, leaving teams set elsewhere untouched.
            if (en.getTeam() == t) mc.level.getScoreboard().removePlayerFromTeam(en.getScoreboardName(), t);
        }
        // Records for entities not currently in the render list are dropped without a reset.
        GLOWED.clear();
    }

    /** Tactical Mode (eye mode 2): team glow while active; restores cleanly when off. */
    private static void glowTick(Minecraft mc, SandevistanData d) {
        // Leaving tactical mode (or losing the level or player) undoes every recorded glow once,
        // then does nothing on later ticks while GLOWED stays empty.
        if (mc.level == null || mc.player == null || !d.eyeOn || d.eye() != 2) {
            if (!GLOWED.isEmpty()) clearGlow(mc);
            return;
        }
        int et = Math.max(1, d.extTier(5)) - 1;
        double range = SandevistanData.TACTICAL_RANGE[et];
        for (Entity en : mc.level.entitiesForRendering()) {
            if (!(en instanceof LivingEntity) || en == mc.player) continue;
            // Squared distances avoid a square root, e.g. a range of 16 compares against 256.
            boolean inRange = en.distanceToSqr(mc.player) <= range * range;
            PlayerTeam mine = GLOWED.get(en.getId());
            if (inRange) {
                // Glow is reapplied every tick while in range, not only when the entity is first
                // recorded.
                setGlow(en, true);
                if (mine == null) {
                    PlayerTeam t;
                    // Entities from the "sandevistan" namespace are checked first, so they take
                    // the aqua team ahead of the player, enemy and animal checks.
                    if (BuiltInRegistries.ENTITY_TYPE.getKey(en.getType()).getNamespace().equals("sandevistan")) t = team(mc, "robo", ChatFormatting.AQUA);
                    else if (en instanceof Player) t = team(mc, "player", ChatFormatting.WHITE);
                    else if (en instanceof Enemy) t = team(mc, "enemy", ChatFormatting.RED);
                    else if (en instanceof Animal) t = team(mc, "animal", ChatFormatting.GREEN);
                    else t = team(mc, "other", ChatFormatting.YELLOW);
                    // An entity already in some team keeps it, yet is still recorded, so later
                    // removal skips the team change because getTeam() differs.
                    if (en.getTeam() == null) mc.level.getScoreboard().addPlayerToTeam(en.getScoreboardName(), t);
                    GLOWED.put(en.getId(), t);
                }
            } else if (mine != null) {
                setGlow(en, false);
                if (en.getTeam() == mine) mc.level.getScoreboard().removePlayerFromTeam(en.getScoreboardName(), mine);
                GLOWED.remove(en.getId());
            }
        }
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        SandevistanData d = ClientData.DATA;
        
        // Glow runs before the x-ray checks so it updates even when the ore scan returns early.
        glowTick(mc, d);

        // Scan for new ore blocks periodically for performance
        if (mc.level == null || mc.player == null || d.xrayOn <= 0 || d.extTier(4) == 0) {
            // Emptying the lists here also stops rendering, since render returns when ORES is
            // empty.
            ORES.clear();
            ORE_COLORS.clear();
            return;
        }

        // Scan every 10 game ticks
        if (mc.level.getGameTime() % 10 != 0) return;

        // extTier(4) is at least 1 past the check above, so tier 1 reads XRAY_RADIUS[0].
        int r = SandevistanData.XRAY_RADIUS[d.extTier(4) - 1];
        BlockPos c = mc.player.blockPosition();
        // Rebuilding from scratch each scan means a mined ore vanishes within 10 ticks.
        ORES.clear();
        ORE_COLORS.clear();
        // One mutable position is reused for every block; immutable() copies it before storing,
        // since the next iteration overwrites it.
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // The cube holds (2r+1)³ blocks, e.g. 4913 for r = 8; the 500 limit is tested only when x
        // advances, so growth stops after the slice where the count reaches 500.
        for (int x = -r; x <= r && ORES.size() < 500; x++)
        for (int y = -r; y <= r; y++)
        for (int z = -r; z <= r; z++) {
            m.set(c.getX() + x, c.getY() + y, c.getZ() + z);
            BlockState st = mc.level.getBlockState(m);
            if (st.isAir()) continue;
            // The common ores tag decides what counts, so any block carrying the tag is included
            // and unknown names get the magenta default.
            if (st.is(Tags.Blocks.ORES)) {
                ORES.add(m.immutable());
                String path = BuiltInRegistries.BLOCK.getKey(st.getBlock()).getPath();
                ORE_COLORS.add(colorOf(path));
            }
        }
    }

    /** Emit the six faces of a box as single-color quads. */
    private static void fillBox(PoseStack ps, VertexConsumer vc,
                                double x0, double y0, double z0,
                                double x1, double y1, double z1,
                                float r, float g, float b, float a) {
        // Vertices go through the current pose matrix with colour only, four corners per face,
        // fitting a position-colour quad render type.
        Matrix4f m = ps.last().pose();
        float fx0 = (float) x0, fy0 = (float) y0, fz0 = (float) z0;
        float fx1 = (float) x1, fy1 = (float) y1, fz1 = (float) z1;
        // 6 faces
        float[][] q = {
            {fx0,fy0,fz0, fx1,fy0,fz0, fx1,fy1,fz0, fx0,fy1,fz0}, // -Z
            {fx0,fy0,fz1, fx0,fy1,fz1, fx1,fy1,fz1, fx1,fy0,fz1}, // +Z
            {fx0,fy0,fz0, fx0,fy1,fz0, fx0,fy1,fz1, fx0,fy0,fz1}, // -X
            {fx1,fy0,fz0, fx1,fy0,fz1, fx1,fy1,fz1, fx1,fy1,fz0}, // +X
            {fx0,fy0,fz0, fx0,fy0,fz1, fx1,fy0,fz1, fx1,fy0,fz0}, // -Y
            {fx0,fy1,fz0, fx1,fy1,fz0, fx1,fy1,fz1, fx0,fy1,fz1}, // +Y
        };
        // Six faces of four vertices give 24 vertices per box.
        for (float[] f : q)
            for (int i = 0; i < 4; i++)
                vc.addVertex(m, f[i*3], f[i*3+1], f[i*3+2]).setColor(r, g, b, a);
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent e) {
        // Only the AFTER_LEVEL stage draws, once per frame after the level.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;
        Minecraft mc = Minecraft.getInstance();
        SandevistanData d = ClientData.DATA;
        if (mc.level == null || mc.player == null) return;
        boolean ores = d.xrayOn > 0 && !ORES.isEmpty();
        if (!ores) return;

        // Boxes are placed relative to the camera, e.g. a block at x = 100 with the camera at 99.5
        // spans 0.5..1.5.
        Vec3 cam = e.getCamera().getPosition();
        // A fresh identity stack; the view transform comes from the model-view matrix pushed
        // below.
        PoseStack ps = new PoseStack();
        // Pushes the event's model-view matrix onto the global stack; it is popped after drawing
        // so later rendering sees the old matrix.
        RenderSystem.getModelViewStack().pushMatrix();
        RenderSystem.getModelViewStack().mul(e.getModelViewMatrix());
        RenderSystem.applyModelViewMatrix();
        MultiBufferSource.BufferSource buf = mc.renderBuffers().bufferSource();

        // Ore boxes: outlined in the ore's color
        VertexConsumer vc = buf.getBuffer(XrayRender.LINES);
        if (ores) {
            for (int i = 0; i < ORES.size(); i++) {
                BlockPos b = ORES.get(i);
                float[] col = ORE_COLORS.get(i);
                LevelRenderer.renderLineBox(ps, vc, b.getX() - cam.x, b.getY() - cam.y, b.getZ() - cam.z,
                        (b.getX() + 1) - cam.x, (b.getY() + 1) - cam.y, (b.getZ() + 1) - cam.z,
                        col[0], col[1], col[2], 1.0f);
            }
        }
        // Both batches are flushed while the pushed matrix is still active; popping first would
        // draw the boxes with the wrong view.
        buf.endBatch(XrayRender.FILL);
        buf.endBatch(XrayRender.LINES);

        // Restores the model-view stack and reapplies it, undoing the earlier push.
        RenderSystem.getModelViewStack().popMatrix();
        RenderSystem.applyModelViewMatrix();
    }
}
