/*
 * Draws the client-side vision effects and HUD panels from the shared ClientData.DATA snapshot.
 * renderVision paints an inward-fading border while adrOn and a full-screen variant tint while the
 * implant is active. renderHud stacks up to three panels (mind, psy/ins, status lines), each
 * placed by ClientLayout from the previous panel's position and scaled height. Each panel is drawn
 * through block, so its drawing code works in local coordinates from 0,0. Every bar goes through
 * one helper that clamps its fraction, and the lost and chip overlays are painted from the right
 * end of the mind bar.
 */
package com.nortaren.client;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.SandevistanVariant;
import com.nortaren.data.Tx;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public final class ClientOverlay {
    private ClientOverlay() {}

    public static void renderVision(GuiGraphics gg, net.minecraft.client.DeltaTracker dt) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        SandevistanData d = ClientData.DATA;
        int w = gg.guiWidth(), h = gg.guiHeight();
        if (d.adrOn) {
            // Eight nested 2-pixel bands; alpha drops by 14 per band, from 112 at the screen edge
            // to 14 at i=7, so the frame fades inward. The side bands start and stop 2 pixels
            // inside the top and bottom bands of the same i, so corners are not painted twice.
            for (int i = 0; i < 8; i++) {
                int a = 112 - i * 14;
                // The alpha goes in the top byte over the fixed RGB 0xFF4F9A.
                int c = (a << 24) | 0xFF4F9A;
                gg.fill(0, i * 2, w, i * 2 + 2, c);
                gg.fill(0, h - i * 2 - 2, w, h - i * 2, c);
                gg.fill(i * 2, i * 2 + 2, i * 2 + 2, h - i * 2 - 2, c);
                gg.fill(w - i * 2 - 2, i * 2 + 2, w - i * 2, h - i * 2 - 2, c);
            }
        }
        if (d.implanted && d.active) {
            SandevistanVariant v = d.variant();
            gg.fill(0, 0, w, h, v.tint);
            return;
        }
    }

    /**
     * Minutes and zero-padded seconds, e.g. 125 gives "2:05".
     */
    private static String time(int seconds) {
        return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
    }

    /**
     * Strict thresholds: 41 is green and exactly 40 is yellow; 20 and below is red.
     */
    public static int mindColor(float mind) {
        return mind > 40f ? 0xFF39FF14 : (mind > 20f ? 0xFFFFCC22 : 0xFFFF3333);
    }



    /**
     * Paints a 1-pixel black border, then the dark track, then the fill. The fill width is w times
     * frac clamped to 0..1 and truncated, e.g. w 110 and frac 0.5 give 55 pixels.
     */
    public static void bar(GuiGraphics gg, int x, int y, int w, int h, float frac, int color) {
        gg.fill(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF000000);
        gg.fill(x, y, x + w, y + h, 0xFF16201A);
        int fw = (int) (w * Math.max(0f, Math.min(1f, frac)));
        gg.fill(x, y, x + fw, y + h, color);
    }

    /**
     * lost is a percentage; its span is anchored at the right end, e.g. lost 25 on w 110 gives 27
     * pixels from x+83 to x+110.
     */
    public static void lostMark(GuiGraphics gg, int x, int y, int w, int h, float lost) {
        int lw = (int) (w * Math.max(0f, Math.min(1f, lost / 100f)));
        if (lw > 0) gg.fill(x + w - lw, y, x + w, y + h, 0xFF5A0A0A);
    }

    /**
     * The chip segment sits directly left of the lost span, e.g. lost 25 and chipMind 10 give lw
     * 27 and cw 11, filling x+72 to x+83.
     */
    public static void chipMark(GuiGraphics gg, int x, int y, int w, int h, float lost, float chipMind) {
        int lw = (int) (w * Math.max(0f, Math.min(1f, lost / 100f)));
        int cw = (int) (w * Math.max(0f, Math.min(1f, chipMind / 100f)));
        if (cw > 0) gg.fill(x + w - lw - cw, y, x + w - lw, y + h, 0xFF2F6BFF);
    }

    /**
     * At 90 or above the colour is red regardless of the threshold; between the threshold and 90
     * it is orange; otherwise green.
     */
    public static int loadColor(float load) {
        if (load >= 90f) return 0xFFFF3333;
        if (load > ClientData.DATA.loadThreshold()) return 0xFFFF9A22;
        return 0xFF39FF14;
    }

    public static void renderHud(GuiGraphics gg, net.minecraft.client.DeltaTracker dt) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;
        SandevistanData d = ClientData.DATA;
        // Skips the whole HUD when there is no implant or part, no psy or ins, and no battery.
        if (!d.hasAny() && d.psy <= 0f && d.ins <= 0f && d.batCap() == 0) return;

        int sw = gg.guiWidth(), sh = gg.guiHeight();
        // The extra heights mirror the y steps in drawMind: 6 for the battery bar and 8 for the
        // sand bar, which reflex variants do not draw.
        int mh = ClientLayout.scaled((d.implanted ? 40 : 28) + (d.batCap() > 0 ? 6 : 0)
                + (d.implanted && !d.isReflex() ? 8 : 0));
        int[] mp = ClientLayout.mindPos(sw, sh, mh);
        block(gg, mp, ClientLayout.SCALE, () -> drawMind(gg, mc.font, d));
        // Tracks the lowest panel so far, so the status panel goes under the psy panel when it
        // exists and under the mind panel otherwise.
        int[] last = mp; int lastH = mh;

        if (d.psy > 0f || d.ins > 0f) {
            // 19 covers the psy bar and its label; the extra 20 matches the y0 offset drawPsy
            // applies when ins is shown.
            int ph = ClientLayout.scaled(19 + (d.ins > 0f ? 20 : 0));
            int[] pp = ClientLayout.psyPos(sw, sh, mp, mh, ph);
            block(gg, pp, ClientLayout.SCALE, () -> drawPsy(gg, mc.font, d));
            last = pp; lastH = ph;
        }

        int lines = statusLines(d);
        if (lines > 0) {
            // Each status line is 10 units, the same step drawStatus uses, so statusLines must
            // count exactly the lines drawStatus draws.
            int[] sp = ClientLayout.statusPos(sw, sh, last, lastH, ClientLayout.scaled(lines * 10));
            block(gg, sp, ClientLayout.SCALE, () -> drawStatus(gg, mc.font, d));
        }
    }

    /**
     * The push/pop pair keeps this panel's translate and scale from leaking into later drawing, so
     * draw must leave the pose stack balanced.
     */
    private static void block(GuiGraphics gg, int[] pos, float sz, Runnable draw) {
        gg.pose().pushPose();
        gg.pose().translate(pos[0], pos[1], 0f);
        gg.pose().scale(sz, sz, 1f);
        draw.run();
        gg.pose().popPose();
    }

    private static void drawMind(GuiGraphics gg, Font f, SandevistanData d) {
        int y = 0;
        if (d.implanted) {
            // ghost is used as RGB; the alpha byte is forced to opaque.
            int col = 0xFF000000 | d.variant().ghost;
            net.minecraft.network.chat.Component state;
            // Reflex variants show a reflex, cooling or ready state instead of a countdown, and no
            // sand bar is drawn below them.
            if (d.isReflex()) {
                state = Tx.t(d.reflex ? "hud.sand.reflex"
                        : (d.heated() ? "hud.sand.cool" : "hud.sand.ready"));
            } else if (d.ovh) {
                state = Tx.t("hud.sand.overheated");
            } else {
                state = d.active ? Tx.t("hud.on", time(d.secondsLeft())) : Tx.t("hud.off");
            }
            var title = net.minecraft.network.chat.Component.literal("[")
                    .append(ModKeys.TOGGLE.getTranslatedKeyMessage())
                    .append(net.minecraft.network.chat.Component.literal("] "))
                    .append(Tx.t("hud.vname." + d.variant))
                    .append(net.minecraft.network.chat.Component.literal(": "))
                    .append(state);
            // Heat overrides every other colour; grey marks the inactive state.
            gg.drawString(f, title, 0, y, d.heated() ? 0xFF5533 : (d.active ? col : 0xAAAAAA));
            y += 12;
            if (!d.isReflex()) {
                bar(gg, 0, y, 110, 5, d.sand, d.ovh ? 0xFFFF4422 : col);
                y += 8;
            }
        }
        if (d.batCap() > 0) {
            // The cast to float avoids integer division, and the enclosing batCap() > 0 check
            // rules out dividing by zero.
            bar(gg, 0, y, 110, 4, (float) d.energyNow() / d.batCap(), 0xFF33CCFF);
            if (d.useShown > 0) {
                // E.g. useShown 40 gives "-40 FE/s  (2.0/t)", spreading the per-second figure over
                // 20 ticks; Locale.ROOT keeps a dot as the decimal mark.
                String u = "-" + d.useShown + " FE/s  ("
                        + String.format(java.util.Locale.ROOT, "%.1f", d.useShown / 20f) + "/t)";
                gg.pose().pushPose();
                // Places the usage text just right of the 110-wide bar at 60% size.
                gg.pose().translate(113f, -1f, 0f);
                gg.pose().scale(0.6f, 0.6f, 1f);
                gg.drawString(f, u, 0, 0, 0xFF66DDFF, true);
                gg.pose().popPose();
            }
            y += 6;
        }
        bar(gg, 0, y, 110, 7, d.mind / 100f, mindColor(d.mind));
        // Lost is whatever is neither maxMind nor chip share, e.g. maxMind 70 and chipMind 10 give
        // lost 20: the right 20% of the bar is dark red with a blue 10% just left of it.
        float lost = 100f - d.maxMind() - d.chipMind();
        lostMark(gg, 0, y, 110, 7, lost);
        chipMark(gg, 0, y, 110, 7, lost, d.chipMind());
        gg.drawString(f, Tx.t("hud.mind", (int) d.mind), 0, y + 10, d.mind < 20f ? 0xFF5555 : 0x88FFAA);
    }

    private static void drawPsy(GuiGraphics gg, Font f, SandevistanData d) {
        int y0 = 0;
        if (d.ins > 0f) {
            bar(gg, 0, 0, 110, 5, d.ins / 100f, 0xFFD01020);
            gg.drawString(f, Tx.t("hud.ins", (int) d.ins), 0, 8, 0xFF5566);
            y0 = 20;
        }
        // An ins reading alone still draws its bar; the psy bar appears only for positive psy.
        if (d.psy <= 0f) return;
        gg.pose().pushPose();
        gg.pose().translate(0f, y0, 0f);
        drawPsyBar(gg, f, d);
        gg.pose().popPose();
    }

    private static void drawPsyBar(GuiGraphics gg, Font f, SandevistanData d) {
        // Red at 100 or above, orange from 51, purple below 51.
        int col = d.psy >= 100f ? 0xFFFF2030 : (d.psy >= 51f ? 0xFFFF6A20 : 0xFFD84AFF);
        bar(gg, 0, 0, 110, 5, d.psy / 100f, col);
        gg.drawString(f, Tx.t("hud.psy", (int) d.psy), 0, 8,
                d.psy >= 100f ? 0xFF4455 : 0xDD88FF);
    }

    /**
     * Counts the goodMind line, at most two dose lines and one line per chip slot with pending
     * load.
     */
    private static int statusLines(SandevistanData d) {
        int n = d.goodMind > 0f ? 1 : 0;
        n += Math.min(2, d.doses.size());
        for (int i = 0; i < 2; i++) if (d.chip[i] != 0 && d.chipLoad[i] > 0) n++;
        return n;
    }

    private static void drawStatus(GuiGraphics gg, Font f, SandevistanData d) {
        int y = 0;
        if (d.goodMind > 0f) {
            // Rounding up makes 0.2 seconds show as 0:01 instead of 0:00.
            gg.drawString(f, Tx.t("hud.goodmind", time((int) Math.ceil(d.goodMind))), 0, y, 0x66FF99); y += 10;
        }
        for (int i = 0; i < Math.min(2, d.doses.size()); i++) {
            // The first element of each dose entry is shown as remaining seconds.
            gg.drawString(f, Tx.t("hud.immuno", time((int) Math.ceil(d.doses.get(i)[0]))),
                    0, y, 0x66CCFF); y += 10;
        }
        for (int i = 0; i < 2; i++)
            if (d.chip[i] != 0 && d.chipLoad[i] > 0)
                { gg.drawString(f, Tx.t("chip.dl", (int) Math.ceil(d.chipLoad[i])), 0, y, 0x55DDFF); y += 10; }
    }
}
