// Stand-in for the game's KeyboardHandler (not the real game): turns the host's key events into key mapping and screen input.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.screens.Screen;

public class KeyboardHandler {
    private static final Set<Integer> HELD = new HashSet<>();
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** True while the host holds the key down (read by InputConstants.isKeyDown). */
    public static boolean isHeld(int key) {
        return HELD.contains(key);
    }

    /**
     * A key event from the host (action 1 press, 2 repeat, 0 release). With a screen open the
     * screen gets it; otherwise the key mappings on that key are set and clicked.
     */
    public void keyPress(long window, int key, int scanCode, int action, int modifiers) {
        InputConstants.Key k = InputConstants.getKey(key, scanCode);
        if (action == 0) HELD.remove(key);
        else HELD.add(key);
        Screen screen = minecraft.screen;
        if (action == 0) {
            KeyMapping.set(k, false);
        } else if (screen != null) {
            screen.keyPressed(key, scanCode, modifiers);
        } else {
            KeyMapping.set(k, true);
            KeyMapping.click(k);
        }
    }

    /** A typed character from the host; only a screen takes it. */
    public void charTyped(long window, int codePoint, int modifiers) {
        if (minecraft.screen != null) minecraft.screen.charTyped((char) codePoint, modifiers);
    }
}
