/*
 * Screen with two toggle buttons that send action requests to the server and a back button that
 * reopens the screen that opened it. The outcome is seen only through ClientData, which tick
 * re-reads on every tick. Each pass updates both labels and enables a button only when that body
 * part has implants.
 */
package com.nortaren.client;

import com.nortaren.data.Tx;
import com.nortaren.net.ActionPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/** Menú de visibilidad: alterna la de brazos y piernas en el servidor; cada botón solo está activo
 * si hay implantes en esa parte, y las etiquetas se refrescan en cada tick */
public class VisibilityScreen extends Screen {
    private final Screen parent;
    private Button armsBtn, legsBtn;

    public VisibilityScreen(Screen parent) {
        super(Tx.t("vis.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int cx = width / 2, y = height / 2 - 40;
        // The button only sends action code 4 for arms or 5 for legs; its label changes once
        // ClientData reflects the new state.
        armsBtn = addRenderableWidget(Button.builder(armsLabel(), b ->
                PacketDistributor.sendToServer(new ActionPayload(4))).bounds(cx - 90, y + 8, 180, 20).build());
        legsBtn = addRenderableWidget(Button.builder(legsLabel(), b ->
                PacketDistributor.sendToServer(new ActionPayload(5))).bounds(cx - 90, y + 34, 180, 20).build());
        addRenderableWidget(Button.builder(Tx.t("btn.back"), b -> onClose())
                .bounds(cx - 90, y + 66, 180, 20).build());
        // Runs once after building, so labels and active flags are correct before the first tick.
        refresh();
    }

    private static Component armsLabel() {
        return ClientData.DATA.armsVisible ? Tx.t("arms.visible") : Tx.t("arms.hidden");
    }

    private static Component legsLabel() {
        return ClientData.DATA.legsVisible ? Tx.t("legs.visible") : Tx.t("legs.hidden");
    }

    private void refresh() {
        armsBtn.setMessage(armsLabel());
        legsBtn.setMessage(legsLabel());
        armsBtn.active = ClientData.DATA.arms() > 0;
        legsBtn.active = ClientData.DATA.legs() > 0;
    }

    @Override
    public void tick() {
        refresh();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running behind this menu.
        return false;
    }

    @Override
    public void onClose() {
        // Restores the parent screen instead of returning straight to the game.
        Minecraft.getInstance().setScreen(parent);
    }

    @Override
    public void renderBackground(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(gg, mouseX, mouseY, partialTick);
        int cx = width / 2, y = height / 2 - 40;
        // A translucent panel 220 pixels wide behind the buttons, topped by a 2-pixel green strip.
        gg.fill(cx - 110, y - 22, cx + 110, y + 96, 0xC0101410);
        gg.fill(cx - 110, y - 22, cx + 110, y - 20, 0xFF39FF14);
        gg.drawCenteredString(font, Tx.t("vis.title"), cx, y - 12, 0x39FF14);
    }
}
