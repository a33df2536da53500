// Stand-in for the game's MouseHandler (not the real game): cursor, buttons and wheel from the host, sent to the screen or the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private int activeButton = -1;
    private boolean mouseGrabbed = true;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean isMouseGrabbed() {
        return mouseGrabbed;
    }

    public void grabMouse() {
        mouseGrabbed = true;
    }

    public void releaseMouse() {
        mouseGrabbed = false;
    }

    /** Cursor position in window pixels. */
    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    private double guiX() {
        return xpos / minecraft.getWindow().getGuiScale();
    }

    private double guiY() {
        return ypos / minecraft.getWindow().getGuiScale();
    }

    /** Cursor moved (window pixels); with a button held over a screen this drags. */
    public void onMove(long window, double x, double y) {
        double scale = minecraft.getWindow().getGuiScale();
        double dx = (x - xpos) / scale, dy = (y - ypos) / scale;
        xpos = x;
        ypos = y;
        Screen screen = minecraft.screen;
        if (screen != null && activeButton != -1) screen.mouseDragged(guiX(), guiY(), activeButton, dx, dy);
    }

    /** A button event (action 1 press, 0 release) at the current cursor position. */
    public void onPress(long window, int button, int action, int modifiers) {
        Screen screen = minecraft.screen;
        if (action == 1) activeButton = button;
        else if (activeButton == button) activeButton = -1;
        if (screen != null) {
            if (action == 1) screen.mouseClicked(guiX(), guiY(), button);
            else screen.mouseReleased(guiX(), guiY(), button);
            return;
        }
        InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button);
        KeyMapping.set(key, action == 1);
        if (action == 1) KeyMapping.click(key);
    }

    /** A wheel turn: the screen scrolls, or MouseScrollingEvent is posted and, if not cancelled, the hotbar moves. */
    public void onScroll(long window, double xOffset, double yOffset) {
        Screen screen = minecraft.screen;
        if (screen != null) {
            screen.mouseScrolled(guiX(), guiY(), xOffset, yOffset);
            return;
        }
        if (minecraft.player == null) return;
        if (NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(xOffset, yOffset)).isCanceled()) return;
        var inv = minecraft.player.getInventory();
        inv.selected = Math.floorMod(inv.selected - (int) Math.signum(yOffset), 9);
    }

    /** Host hook: a full left/right click at GUI coordinates (move, press, release). */
    public void click(double guiX, double guiY, int button) {
        double scale = minecraft.getWindow().getGuiScale();
        onMove(0L, guiX * scale, guiY * scale);
        onPress(0L, button, 1, 0);
        onPress(0L, button, 0, 0);
    }
}
