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
        } catch (Exception ignored) { }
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
            try (OutputStream out = Files.newOutputStream(file())) {
                p.store(out, "Sandevistan client settings");
            }
        } catch (Exception ignored) { }
    }
}
