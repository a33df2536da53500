// Stand-in for the game's InventoryScreen (not the real game): only its entity preview helper, which records the draw.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    private InventoryScreen() {}

    public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x1, int y1, int x2, int y2, int scale,
                                                          float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        graphics.drawn.add("entity " + x1 + " " + y1 + " " + x2 + " " + y2 + " "
                + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
    }
}
