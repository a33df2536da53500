package com.nortaren.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.LivingEntity;

//Desenha o modelo de uma entidade centrado na caixa dada, olhando para o mouse.
public final class EntityView {
    private EntityView() {}

    public static void draw(GuiGraphics gg, int x1, int y1, int x2, int y2, int scale, int mouseX, int mouseY, LivingEntity e) {
        // The 1.21.1 form centres the entity in the box itself and looks toward the mouse.
        InventoryScreen.renderEntityInInventoryFollowsMouse(gg, x1, y1, x2, y2, scale, 0.0625f,
                mouseX, mouseY, e);
    }
}
