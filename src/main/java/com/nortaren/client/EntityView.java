package com.nortaren.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.LivingEntity;

//Desenha o modelo de uma entidade centrado na caixa dada, olhando para o mouse.
public final class EntityView {
    private EntityView() {}

    public static void draw(GuiGraphics gg, int x1, int y1, int x2, int y2, int scale, int mouseX, int mouseY, LivingEntity e) {
        // x is the box's horizontal centre and y sits 3 pixels above its bottom. The look offsets
        // are measured from a point 50 pixels above y.
        int x = (x1 + x2) / 2, y = y2 - 3;
        InventoryScreen.m_274545_(gg, x, y, scale,
                (float) x - mouseX, (float) (y - 50) - mouseY, e);
    }
}
