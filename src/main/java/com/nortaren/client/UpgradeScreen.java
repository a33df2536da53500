/*
 * Draws the upgrade container screen from flat color fills, framing each menu slot and labeling
 * the tool and mod areas.
 */
package com.nortaren.client;

import com.nortaren.data.Tx;
import com.nortaren.tool.UpgradeMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** Pantalla de mejora dibujada con rellenos planos; las ranuras 1 a 4 (mods) llevan un borde de otro color */
public class UpgradeScreen extends AbstractContainerScreen<UpgradeMenu> {
    public UpgradeScreen(UpgradeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        // Puts the player inventory label 94 pixels above the bottom edge, at y 72.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    protected void renderBg(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
        // Three nested fills: a 1-pixel dark outline, the panel, and a lighter interior inset by 2
        // pixels.
        gg.fill(leftPos - 1, topPos - 1, leftPos + imageWidth + 1, topPos + imageHeight + 1, 0xFF0B1116);
        gg.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFF26323C);
        gg.fill(leftPos + 2, topPos + 2, leftPos + imageWidth - 2, topPos + imageHeight - 2, 0xFF303F4B);
        for (Slot s : menu.slots) {
            int x = leftPos + s.x, y = topPos + s.y;
            boolean mod = s.index >= 1 && s.index <= 4;
            // An 18×18 frame sits behind each 16×16 slot face, one pixel wider on every side.
            gg.fill(x - 1, y - 1, x + 17, y + 17, mod ? 0xFF2A6F8F : 0xFF0B1116);
            gg.fill(x, y, x + 16, y + 16, 0xFF47596A);
        }
        gg.drawString(font, Tx.t("upgrade.tool"), leftPos + 102, topPos + 24, 0xFF9FD4FF, false);
        gg.drawCenteredString(font, Tx.t("upgrade.mods"), leftPos + 88, topPos + 40, 0xFF9FD4FF);
    }

    @Override
    public void render(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        super.render(gg, mouseX, mouseY, partialTick);
        // Called after super.render so the hovered item's tooltip draws over the screen.
        renderTooltip(gg, mouseX, mouseY);
    }
}
