package com.nortaren.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.nortaren.data.SandevistanData;

import java.util.Random;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Client-side cyberpsychosis screen effects: screen tint, color strips, scanlines,
 * a blindness overlay, a flashing warning icon and random error text, all scaled by psy.
 */
public final class PsychosisFx {
    private PsychosisFx() {}

    private static final ResourceLocation WARNING =
            ResourceLocation.fromNamespaceAndPath("sandevistan", "textures/gui/warning.png");

    private static final String[] GLITCH_TEXT = {
            "SYSTEM FAILURE", "CYBERPSYCHOSIS DETECTED", "ERR_0x4F2A", "NEURAL LINK UNSTABLE",
            "WARNING", "SYNC LOST", "0xDEADBEEF", "RIPPERDOC REQUIRED", "MIND OVERLOAD", "CORE TEMP CRITICAL",
    };

    /**
     * Persists across frames and eases toward the target each frame.
     */
    private static float blindAlpha; // smoothed strength of the blindness overlay

    /** Chance per ~200ms cycle that the color strips appear in {@link #renderTint}. */
    private static float beamChance(float psy) {
        // Piecewise ramp: psy 0 gives 0.05, 25 gives 0.12, 50 gives 0.42, 75 gives 0.85, and from
        // 76 on it is always 1.
        if (psy < 26f) return 0.05f + 0.07f * psy / 25f;
        if (psy < 51f) return 0.12f + 0.30f * (psy - 26f) / 25f;
        if (psy < 76f) return 0.45f + 0.40f * (psy - 51f) / 25f;
        return 1.0f;
    }

    /** true when the data marks the player as psychotic with psy above zero. */
    private static boolean sick(SandevistanData d) { return d.psychotic && d.psy > 0f; }

    // ---------------- Screen tint, color strips, scanlines, blindness overlay ----------------

    public static void renderTint(GuiGraphics gg, DeltaTracker dt) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        SandevistanData d = ClientData.DATA;

        float want = 0f;
        if (sick(d) && d.blind) {
            want = 1.0f;
            // at 100 the blindness drops out in about 30% of 1.8s windows
            if (d.psy >= 100f && new Random(System.currentTimeMillis() / 1800L * 104729L + 3L).nextFloat() < 0.30f) want = 0f;
        }
        // Closes 20% of the gap per frame, so going from 0 to 1 reads 0.2, then 0.36. The speed
        // depends on frame rate.
        blindAlpha += (want - blindAlpha) * 0.2f;

        int w = gg.guiWidth(), h = gg.guiHeight();
        // Even when not sick, the blindness overlay still fades out instead of vanishing.
        if (!sick(d)) {
            if (blindAlpha > 0.02f) gg.fill(0, 0, w, h, (int) (blindAlpha * 255f) << 24);
            return;
        }

        float psy = d.psy;
        float k = Math.min(1f, psy / 100f);
        long now = System.currentTimeMillis();

        // Below the effect threshold only brief strips while the player model glitches.
        if (psy < d.effectStart()) {
            if (PlayerGlitch.localGlitching()) {
                // The seed changes every 90 ms, so the strips hold their place for that long.
                Random r = new Random(now / 90L);
                int n = 1 + r.nextInt(2);
                for (int i = 0; i < n; i++) {
                    // Math.max(1, ...) keeps the nextInt bound positive on a tiny window.
                    int y = r.nextInt(Math.max(1, h)), bh = 2 + r.nextInt(4);
                    int x0 = r.nextInt(Math.max(1, w / 2)), bw = w / 5 + r.nextInt(Math.max(1, w / 3));
                    gg.fill(x0, y, Math.min(w, x0 + bw), y + bh, i % 2 == 0 ? 0x50FF1030 : 0x4000FFEE);
                }
            }
            if (blindAlpha > 0.02f) gg.fill(0, 0, w, h, (int) (blindAlpha * 255f) << 24);
            return;
        }

        // Red tint pulsing on a 3s wave, deeper with psy; a faint green tint fills the other phase.
        float wave = (float) Math.sin(now / 3000.0 * Math.PI * 2.0);
        // Equals 0.75 + 0.5·wave + 0.75·k, clamped to 0..1. At psy 50 it is 1.125 + 0.5·wave, so
        // green shows only while wave is below -0.25.
        float mix = Math.max(0f, Math.min(1f, 0.5f + 0.5f * wave + 0.25f + 0.75f * k));
        float redMax;
        // The maximum red is 0.35 at psy 50 and 0.60 at 100, then grows to a cap of 0.75 at psy
        // 200.
        if (psy <= 50f) redMax = 0.35f * (psy / 50f);
        else if (psy <= 100f) redMax = 0.35f + 0.25f * ((psy - 50f) / 50f);
        else redMax = Math.min(0.75f, 0.60f + 0.15f * ((psy - 100f) / 100f));
        int ra = (int) (mix * redMax * 255f);
        int ga = psy < d.effectStart() ? 0 : (int) ((1f - mix) * 0.15f * 255f);
        if (ra > 0) gg.fill(0, 0, w, h, (ra << 24) | 0xE00010);
        if (ga > 0) gg.fill(0, 0, w, h, (ga << 24) | 0x00FF40);

        // Horizontal color strips, more likely and more numerous as psy rises.
        if (new Random(now / 200L * 7919L + 13L).nextFloat() < beamChance(psy)) {
            Random r = new Random(now / 130L);
            // At psy 60 this draws 1 + 5 = 6 strips, capped at 12.
            int n = 1 + (int) Math.min(11f, psy / 12f);
            for (int i = 0; i < n; i++) {
                int y = r.nextInt(Math.max(1, h)), bh = 2 + r.nextInt(6);
                int x0 = r.nextInt(Math.max(1, w / 2)), bw = w / 4 + r.nextInt(Math.max(1, w / 2));
                int col = i % 2 == 0 ? 0x50FF1030 : 0x4000FFEE;
                gg.fill(x0, y, Math.min(w, x0 + bw), y + bh, col);
            }
        }

        // Scanlines at 51+.
        if (psy >= 51f) {
            int spacing = 6;
            // The start row scrolls one pixel every 40 ms and repeats every 6 rows.
            for (int y = (int) ((now / 40L) % spacing); y < h; y += spacing) gg.fill(0, y, w, y + 1, 0x18000000);
        }

        // Blindness overlay on top.
        if (blindAlpha > 0.02f) gg.fill(0, 0, w, h, (int) (blindAlpha * 255f) << 24);
    }

    // ---------------- Warning icon + random glitch text (above 50) ----------------

    public static void renderHud(GuiGraphics gg, DeltaTracker dt) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;
        SandevistanData d = ClientData.DATA;
        if (!sick(d) || d.psy <= 50f) return;

        int w = gg.guiWidth(), h = gg.guiHeight();
        float psy = d.psy;
        long now = System.currentTimeMillis();
        // Both the show roll and the icon position come from this seed, which changes every 450
        // ms.
        Random rs = new Random(now / 450L * 31L + 7L);

        int size = psy >= 100f ? 72 : (psy >= 75f ? 60 : 48);
        // icon jumps to a new spot every 450ms and flickers
        boolean show = rs.nextFloat() < (psy >= 100f ? 0.9f : 0.7f) && (now / 90L) % 4L != 0L;
        // Keeps a 6 px margin from the screen edges.
        int ix = 6 + rs.nextInt(Math.max(1, w - size - 12));
        int iy = 6 + rs.nextInt(Math.max(1, h - size - 12));

        if (show) {
            float alpha = 0.65f + 0.35f * (float) Math.sin(now / 180.0);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            gg.setColor(1f, 1f, 1f, Math.max(0.30f, Math.min(1f, alpha)));
            // Draws the whole 128×128 texture scaled to size×size.
            gg.blit(WARNING, ix, iy, size, size, 0f, 0f, 128, 128, 128, 128);
            // Resets the shader color so later GUI draws are not faded.
            gg.setColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();
        }

        // Flashing error text at random positions.
        if (psy >= 51f) {
            Random r = new Random(now / 450L); // re-rolled every 450ms
            // At psy 70 this draws 2 strings, capped at 6.
            int n = 1 + (int) Math.min(5f, (psy - 50f) / 20f);
            for (int i = 0; i < n; i++) {
                String s = GLITCH_TEXT[r.nextInt(GLITCH_TEXT.length)];
                // Leaves about 120 px for the text width.
                int x = 8 + r.nextInt(Math.max(1, w - 120));
                int y = 8 + r.nextInt(Math.max(1, h - 24));
                int a = 120 + r.nextInt(120);
                // Alpha is 120 to 239.
                int col = (r.nextBoolean() ? 0xFF2040 : 0x20FFE0) | (a << 24);
                gg.drawString(mc.font, s, x, y, col);
            }
        }
    }

    /** Sine-based shake offset whose amplitude grows with psy (capped at 2.2). */
    public static float shake(float psy, double phase) {
        // Amplitude is 0.2 at psy 0 and 2.2 at psy 100, capped at 2.2 above that.
        float amp = Math.min(2.2f, (psy / 100f) * 2f + 0.2f);
        // A larger phase means slower shaking.
        return (float) (Math.sin(System.currentTimeMillis() / phase) * amp);
    }

    /** true when the player is psychotic and psy has reached the effect threshold. */
    public static boolean shaking() {
        return sick(ClientData.DATA) && ClientData.DATA.psy >= ClientData.DATA.effectStart();
    }

    public static float psy() { return ClientData.DATA.psy; }

}
