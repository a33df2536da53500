/*
 * Asks whether to start the guided tour. Each of the two buttons and ESC go through answer. It
 * marks the guide as seen in the client data, sends an action payload to the server, opens the
 * guide only when the tour was accepted, and then switches back to the screen that was open
 * before.
 */
package com.nortaren.client;

import com.nortaren.data.Tx;
import com.nortaren.net.ActionPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.network.PacketDistributor;

/** The first-install question: take the guided tour or skip it. */
public class GuidePromptScreen extends Screen {

    /**
     * Screen that answer switches back to, whatever the reply was.
     */
    private final Screen parent;

    public GuidePromptScreen(Screen parent) {
        super(Tx.t("guide.ask.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int cx = width / 2;
        int y = height / 2 + 20;
        addRenderableWidget(Button.builder(Tx.t("guide.ask.yes"), b -> answer(true))
                .bounds(cx - 105, y, 100, 20).build());
        addRenderableWidget(Button.builder(Tx.t("guide.ask.no"), b -> answer(false))
                .bounds(cx + 5, y, 100, 20).build());
    }

    /**
     * The order is fixed: the seen flag and the server message come first, the optional guide
     * second, and the return to the parent last.
     */
    private void answer(boolean takeTour) {
        ClientData.DATA.guideSeen = true;
        PacketDistributor.sendToServer(new ActionPayload(90));
        if (takeTour) SandevistanScreen.openGuide();
        Minecraft.getInstance().setScreen(parent);
    }

    /** Closing with ESC counts as "no thanks". */
    @Override public void onClose() { answer(false); }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) {
        super.renderBackground(g, mx, my, pt);
        int cx = width / 2;
        int y = height / 2 - 50;
        g.fill(cx - 160, y - 14, cx + 160, y + 96, 0xE0101410);
        g.fill(cx - 160, y - 14, cx + 160, y - 12, 0xFF39FF14);
        g.drawCenteredString(font, Tx.t("guide.ask.title"), cx, y - 4, 0x39FF14);
        int ty = y + 12;
        for (FormattedCharSequence line : font.split(Tx.t("guide.ask.body"), 296)) {
            g.drawString(font, line, cx - 148, ty, 0xFFFFFFFF, false);
            ty += 11;
        }
    }
}
