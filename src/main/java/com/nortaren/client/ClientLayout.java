package com.nortaren.client;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Client-only HUD layout and music settings, persisted to a properties file.
 */
public final class ClientLayout {
    private ClientLayout() {}

    /** Scale applied to the HUD panel size. */
    public static final float SCALE = 0.8f;

    // ---- HUD panel ------------------------------------------------------------
    public static final int HUD_W = 120;
    /**
     * HUD_W and HUD_H are unscaled sizes; x() and y() scale them by SCALE.
     */
    public static final int HUD_H = 60;

    /** Corner of the HUD panel: 0=top-left 1=top-right 2=bottom-left
     *  3=bottom-right. Persisted client-side. */
    public static int corner = 0;

    /** Music selection, 0..2 (default 1). Persisted client-side. */
    public static int music = 1;
    /** Music volume, 0..1 (default 1). Persisted client-side. */
    public static float musicVol = 1f;
    /**
     * Dragged positions of the HUD blocks, as fractions (0..1) of the room the window leaves
     * around each block; -1 keeps the automatic place. Persisted client-side. They must be
     * declared before the static load below, or their initializers would undo it.
     */
    public static float mindX = -1f, mindY = -1f, psyX = -1f, psyY = -1f,
            statusX = -1f, statusY = -1f, abilX = -1f, abilY = -1f;
    static { load(); }

    /** Advance and persist the track selection. */
    public static void nextMusic() {
        // Wraps 2 back to 0.
        music = (music + 1) % 3;
        save();
    }

    public static void nextCorner() {
        // Wraps 3 back to 0, cycling through all four corners.
        corner = (corner + 1) % 4;
        save();
    }

    public static int x(int screenW) {
        // 120 × 0.8 = 96, so right-hand corners sit at screenW - 102, keeping a 6 px margin.
        int w = Math.round(HUD_W * SCALE);
        return corner == 1 || corner == 3 ? screenW - w - 6 : 6;
    }

    public static int y(int screenH) {
        // 60 × 0.8 = 48, so bottom corners sit at screenH - 54.
        int h = Math.round(HUD_H * SCALE);
        return corner == 2 || corner == 3 ? screenH - h - 6 : 6;
    }


    /** A size in HUD units scaled the way the HUD panel is drawn. */
    public static int scaled(int v) {
        return Math.round(v * SCALE);
    }

    /** Fraction of the free room (total - size) at which pos sits, clamped to 0..1. */
    public static float frac(double pos, int total, int size) {
        return (float) Math.max(0.0, Math.min(1.0, pos / Math.max(1, total - size)));
    }

    /** Pixel position of a stored fraction. */
    private static int at(float f, int total, int size) {
        return Math.round(f * Math.max(0, total - size));
    }

    /** Mind block: the dragged place, else the panel corner. */
    public static int[] mindPos(int sw, int sh, int mh) {
        if (mindX < 0f || mindY < 0f) return new int[] {x(sw), y(sh)};
        return new int[] {at(mindX, sw, scaled(HUD_W)), at(mindY, sh, mh)};
    }

    /** Psy block: the dragged place, else just under the mind block. */
    public static int[] psyPos(int sw, int sh, int[] mind, int mh, int ph) {
        if (psyX < 0f || psyY < 0f) return new int[] {mind[0], mind[1] + mh + 2};
        return new int[] {at(psyX, sw, scaled(HUD_W)), at(psyY, sh, ph)};
    }

    /** Status block: the dragged place, else just under the block above it. */
    public static int[] statusPos(int sw, int sh, int[] above, int aboveH, int h) {
        if (statusX < 0f || statusY < 0f) return new int[] {above[0], above[1] + aboveH + 2};
        return new int[] {at(statusX, sw, scaled(HUD_W)), at(statusY, sh, h)};
    }

    /** Width of an ability bar of n slots: 18 px slots on a 20 px stride. */
    public static int abilW(int n) {
        return n * 20 - 2;
    }

    /** Ability bar: the dragged place, else centred under the crosshair. */
    public static int[] abilPos(int sw, int sh, int n) {
        int w = abilW(n);
        if (abilX < 0f || abilY < 0f) return new int[] {(sw - w) / 2, sh / 2 + 20};
        return new int[] {at(abilX, sw, w), at(abilY, sh, 18)};
    }

    /** Back to the automatic places (saved when the layout editor closes). */
    public static void reset() {
        corner = 0;
        mindX = mindY = psyX = psyY = statusX = statusY = abilX = abilY = -1f;
    }

    /* ====================================================================== */
    /* Persistence - client-only settings, stored in the config directory.    */
    /* ====================================================================== */

    private static Path file() {
        return FMLPaths.CONFIGDIR.get()
                .resolve("sandevistan-client.properties");
    }

    /**
     * A missing file keeps the defaults. Values are clamped into range; on a parse error, corner
     * may already be loaded while music keeps its prior value.
     */
    public static void load() {
        try {
            Path f = file();
            if (!Files.exists(f)) return;
            Properties p = new Properties();
            try (InputStream in = Files.newInputStream(f)) { p.load(in); }
            corner = Math.max(0, Math.min(3, Integer.parseInt(p.getProperty("corner", "0").trim())));
            music = Math.max(0, Math.min(2,
                    Integer.parseInt(p.getProperty("music", "1").trim())));
            musicVol = Math.max(0f, Math.min(1f, Float.parseFloat(p.getProperty("musicVol", "1").trim())));
            mindX = pos(p, "mindX"); mindY = pos(p, "mindY");
            psyX = pos(p, "psyX"); psyY = pos(p, "psyY");
            statusX = pos(p, "statusX"); statusY = pos(p, "statusY");
            abilX = pos(p, "abilX"); abilY = pos(p, "abilY");
        } catch (Exception ignored) { }
    }

    /** A stored position: -1 (automatic) or a fraction clamped to 0..1. */
    private static float pos(Properties p, String key) {
        float f = Float.parseFloat(p.getProperty(key, "-1").trim());
        return f < 0f ? -1f : Math.min(1f, f);
    }

    /**
     * Overwrites the whole file; any I/O failure is swallowed and the settings stay in memory
     * only.
     */
    public static void save() {
        try {
            Properties p = new Properties();
            p.setProperty("corner", Integer.toString(corner));
            p.setProperty("music", Integer.toString(music));
            p.setProperty("musicVol", Float.toString(musicVol));
            p.setProperty("mindX", Float.toString(mindX)); p.setProperty("mindY", Float.toString(mindY));
            p.setProperty("psyX", Float.toString(psyX)); p.setProperty("psyY", Float.toString(psyY));
            p.setProperty("statusX", Float.toString(statusX)); p.setProperty("statusY", Float.toString(statusY));
            p.setProperty("abilX", Float.toString(abilX)); p.setProperty("abilY", Float.toString(abilY));
            try (OutputStream out = Files.newOutputStream(file())) {
                p.store(out, "Sandevistan client settings");
            }
        } catch (Exception ignored) { }
    }
}
