// Stand-in for the game's Gui (not the real game): the in-game HUD, drawing its layers in registration order.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;

public class Gui {
    private final Minecraft minecraft;
    /** The HUD layers in draw order; the host adds the layers RegisterGuiLayersEvent ordered. */
    public final LayeredDraw layers = new LayeredDraw();

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        layers.render(graphics, deltaTracker);
    }
}
