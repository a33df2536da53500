/*
 * Drives the client HUD through one scripted session and checks the GUI draw log that Ui.frame
 * returns. It covers the mind readout after a sync, the item selector that appears while left Alt
 * is held, the full-screen tint and intro blit once R makes the data active, and a tinted overlay
 * with text after a command. Each step builds on the server data and key state left by the step
 * before it, so the order matters.
 */
package com.nortaren.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.Game;
import com.nortaren.data.SandevistanData;
import com.nortaren.data.SandevistanVariant;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HudTest {
    /**
     * Prefix of a fill that covers the whole 640 by 360 GUI. The colour hex follows it, so a match
     * is this prefix plus a colour.
     */
    private static final String FULL = "fill 0 0 640 360 ";

    @Test
    void hudLayersDrawWhenTheirStateHolds() {
        SandevistanData d = Ui.fresh();
        d.set(0, true, 3);
        d.ext[4] = 1;
        // The fields above change only the server's data; sync sends them to the client, and one
        // tick runs before the first frame.
        Ui.sync();
        Game.ticks(1);
        List<String> g = Ui.frame();
        assertTrue(Ui.drew(g, "sandevistan.hud.mind"));
        assertFalse(Ui.drew(g, "item "));

        Ui.hold(GLFW.GLFW_KEY_LEFT_ALT, true);
        g = Ui.frame();
        // With Alt held, the first 20-pixel cell (x 300 to 320) gets a white outline, and its item
        // is drawn 2 pixels inside, at 302, 201.
        assertTrue(Ui.drew(g, "fill 300 199 320 219 ffffffff"));
        assertTrue(Ui.drew(g, "item 302 201 1 "));
        Ui.mc().mouseHandler.onScroll(0L, 0, -1);
        // One scroll step down moves the white outline one cell to the right, to 320 to 340.
        assertTrue(Ui.drew(Ui.frame(), "fill 320 199 340 219 ffffffff"));
        Ui.mc().mouseHandler.onScroll(0L, 0, -1);
        // A scroll made while Alt is held leaves the hotbar selection at 0.
        assertEquals(0, Ui.mc().player.getInventory().selected);
        Ui.hold(GLFW.GLFW_KEY_LEFT_ALT, false);
        Ui.key(GLFW.GLFW_KEY_R);
        assertTrue(d.active);
        g = Ui.frame();
        // Integer.toHexString drops leading zeros, so the whole drawn line must equal FULL plus
        // that exact string.
        assertTrue(g.contains(FULL + Integer.toHexString(SandevistanVariant.of(0).tint)));
        assertTrue(Ui.drew(g, "blit 0 0 640 360 sandevistan:textures/gui/intro/f"));
        Ui.key(GLFW.GLFW_KEY_V);

        Game.command("sandevistan psicose 80");
        Game.ticks(2);
        g = Ui.frame();
        // After the command with 80 and two ticks, a full-screen fill ending in e00010 and a text
        // line of capitals, digits, underscores, spaces or x must both appear.
        assertTrue(g.stream().anyMatch(s -> s.startsWith(FULL) && s.endsWith("e00010")));
        assertTrue(Ui.drew(g, "text") && g.stream().anyMatch(s -> s.matches("text \\d+ \\d+ [A-Z0-9_ x]+")));
    }
}
