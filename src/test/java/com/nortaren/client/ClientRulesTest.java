/*
 * Client-side tests driven through Ui and Game. They check that the layout properties file loads
 * with defaults and clamping and saves back, that the afterimage trail fades by wall-clock time
 * whatever the frame interval, and that psychosis music volume follows both the psy level and the
 * music slider.
 */
package com.nortaren.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.Game;
import com.nortaren.registry.ModRegistries;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientRulesTest {
    @Test
    void layoutFileLoadsClampedAndMissingKeepsDefaults() throws Exception {
        Ui.fresh();
        Path f = FMLPaths.CONFIGDIR.get().resolve("sandevistan-client.properties");
        // With no file, loading keeps the defaults: the mind HUD at 6,6 and the ability HUD at
        // 301,200 on a 640 by 360 screen.
        Files.deleteIfExists(f);
        ClientLayout.reset();
        ClientLayout.load();
        assertArrayEquals(new int[] {6, 6}, ClientLayout.mindPos(640, 360, 32));
        assertArrayEquals(new int[] {301, 200}, ClientLayout.abilPos(640, 360, 2));
        // Several values here are out of range, so the asserts below show the clamps: corner 9
        // becomes 3, music -4 becomes 0, musicVol 3 becomes 1 and psyX -7 becomes -1.
        Files.writeString(f, "corner=9\nmusic=-4\nmusicVol=3\nmindX=2\nmindY=0.5\npsyX=-7\npsyY=0.2\n");
        ClientLayout.load();
        assertEquals(3, ClientLayout.corner);
        assertEquals(0, ClientLayout.music);
        assertEquals(1f, ClientLayout.musicVol);
        assertArrayEquals(new int[] {544, 164}, ClientLayout.mindPos(640, 360, 32));
        assertArrayEquals(new int[] {544, 198}, ClientLayout.psyPos(640, 360, new int[] {544, 164}, 32, 31));
        ClientLayout.save();
        // Saving writes the clamped value, not the one read from the file.
        assertTrue(Files.readAllLines(f).contains("psyX=-1.0"));
    }

    /** Ghosts left of a 10-ghost trail about 70 ms after turning off, with frames every {@code ms}. */
    static void sweep(int ms) throws Exception {
        Ui.fresh();
        LocalPlayer p = Ui.mc().player;
        Ui.state(p.getUUID(), 3);
        // Ten frames 95 ms apart, each 2 blocks further on, build a ten-ghost trail; after the
        // 50-block jump and its frame, the vertex count divided by 10 gives per, the vertices of
        // one ghost.
        for (int i = 0; i < 10; i++) {
            if (i > 0) Thread.sleep(95);
            p.moveTo(p.getX() + 2, p.getY(), p.getZ());
            Ui.frame();
        }
        p.moveTo(p.getX() + 50, p.getY(), p.getZ());
        Ui.frame();
        int per = Ui.verts("textures/entity/afterimage.png") / 10;
        Ui.state(p.getUUID(), 1);
        long t0 = System.currentTimeMillis();
        Ui.frame();
        long e;
        // Renders a frame every ms milliseconds until 70 ms have passed since turning off.
        while ((e = System.currentTimeMillis() - t0) < 70) {
            Thread.sleep(ms);
            Ui.frame();
        }
        // 10 ghosts leave one each 14 ms.
        assertEquals(10 - e / 14, Ui.verts("textures/entity/afterimage.png") / per, 1, "frames every " + ms + " ms");
    }

    @Test
    void turnOffSweepDropsGhostsByElapsedTimeWhateverTheFrameRate() throws Exception {
        // Frames every 5 ms and every 20 ms must lose the same ghosts within 1; at 70 ms elapsed,
        // 10 - 70/14 = 5 remain either way.
        sweep(5);
        sweep(20);
    }

    static SoundInstance track() {
        var l = Ui.mc().getSoundManager().played;
        // Has no end condition: it walks from the newest played sound backward and returns the
        // first with the PSY_MUSIC_1 location.
        for (int i = l.size() - 1; ; i--)
            if (l.get(i).getLocation().equals(ModRegistries.PSY_MUSIC_1.get().getLocation())) return l.get(i);
    }

    @Test
    void psychosisMusicVolumeFollowsPsyAndTheSlider() {
        var d = Ui.fresh();
        d.set(0, true, 3);
        d.guideSeen = true;
        Ui.sync();
        ClientLayout.music = 1;
        Game.command("sandevistan psicose 90");
        Game.ticks(3);
        // At psy 90 the expected volume before the slider factor is 0.05 + 0.95 × 15/25 = 0.62.
        float full = 0.05f + 0.95f * 15f / 25f;
        assertEquals(full * ClientLayout.musicVol, track().getVolume(), 1e-4);
        Ui.key(GLFW.GLFW_KEY_J);
        var slider = Ui.widget("btn.musicvol");
        // Clicking halfway along the slider track, 4 pixels in from each end, sets the music
        // volume to 0.5, so the track plays at 0.31.
        Ui.click(slider.getX() + 4 + (slider.getWidth() - 8) * 0.5, slider.getY() + 5);
        Ui.key(GLFW.GLFW_KEY_J);
        Game.ticks(2);
        assertEquals(full * 0.5f, track().getVolume(), 1e-3);
        // Turning the music setting off stops the playing track within one tick.
        ClientLayout.music = 0;
        Game.ticks(1);
        assertTrue(Ui.mc().getSoundManager().stopped.contains(track()));
    }
}
