/*
 * Shows where the mind, psy and status boxes and the ability row sit, using positions that
 * ClientLayout computes from the window size and its stored fractional fields. Each position is
 * recomputed on every call, and the psy and status positions are derived from the boxes above them
 * in that chain. A left click picks the box under the cursor and records the grab offset. Each
 * drag event writes new fractions into ClientLayout's static fields, and release ends the drag.
 * The Save button and ESC both go through onClose, which persists the layout and returns to the
 * parent screen.
 */
package com.nortaren.client;

import com.nortaren.data.Tx;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The HUD layout editor: colored boxes show where the HUD elements sit and
 * can be dragged anywhere. Positions are stored as fractions of the window,
 * so they stay put across resolutions.
 */
public class HudLayoutScreen extends Screen {

    private final Screen parent;
    private int dragging; // 0 none, 1 mind, 2 psy, 3 status, 4 abilities
    /**
     * Cursor offset from the grabbed box's top-left corner. It is subtracted while dragging so the
     * box keeps its place relative to the cursor instead of jumping.
     */
    private double offX, offY;
    /**
     * Number of ability slots shown in the preview. Slots are 18 px wide and placed 20 px apart.
     */
    private static final int ABIL_PREVIEW = 3;

    public HudLayoutScreen(Screen parent) {
        super(Tx.t("layout.title"));
        this.parent = parent;
    }

    /**
     * Reset delegates to ClientLayout.reset. Save only closes the screen, because saving happens
     * in onClose.
     */
    @Override
    protected void init() {
        int cx = width / 2;
        addRenderableWidget(Button.builder(Tx.t("layout.reset"), b -> ClientLayout.reset())
                .bounds(cx - 100, height - 28, 98, 20).build());
        addRenderableWidget(Button.builder(Tx.t("layout.save"), b -> onClose())
                .bounds(cx + 2, height - 28, 98, 20).build());
    }

    // Scaled box heights and width.
    private int mh() { return ClientLayout.scaled(40); }
    private int ph() { return ClientLayout.scaled(39); }
    private int sh() { return ClientLayout.scaled(32); }

    private int w() { return ClientLayout.scaled(ClientLayout.HUD_W); }

    /**
     * Each call recomputes the position from the current fields and the scaled heights. psy takes
     * mind's position, and status takes psy's.
     */
    private int[] mind() { return ClientLayout.mindPos(width, height, mh()); }
    private int[] psy() { return ClientLayout.psyPos(width, height, mind(), mh(), ph()); }
    private int[] status() { return ClientLayout.statusPos(width, height, psy(), ph(), sh()); }

    /**
     * Half-open bounds: a point on the right or bottom edge counts as outside.
     */
    private static boolean inside(double mx, double my, int[] p, int w, int h) {
        return mx >= p[0] && mx < p[0] + w && my >= p[1] && my < p[1] + h;
    }

    /**
     * Fills with the given colour at alpha 0x80 and draws a 1 px white border on all four sides.
     * The label is centred, with −4 for half the text height.
     */
    private void box(GuiGraphics g, int[] p, int h, Component label, int rgb) {
        int w = w();
        g.fill(p[0], p[1], p[0] + w, p[1] + h, 0x80000000 | (rgb & 0xFFFFFF));
        g.fill(p[0], p[1], p[0] + w, p[1] + 1, 0xFFFFFFFF);
        g.fill(p[0], p[1] + h - 1, p[0] + w, p[1] + h, 0xFFFFFFFF);
        g.fill(p[0], p[1], p[0] + 1, p[1] + h, 0xFFFFFFFF);
        g.fill(p[0] + w - 1, p[1], p[0] + w, p[1] + h, 0xFFFFFFFF);
        g.drawCenteredString(font, label, p[0] + w / 2, p[1] + h / 2 - 4, 0xFFFFFF);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The base render comes first, so the boxes are drawn over the background and the buttons.
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, Tx.t("layout.title"), width / 2, height / 2 - 14, 0xFFFFFF);
        g.drawCenteredString(font, Tx.t("layout.hint"), width / 2, height / 2 - 2, 0xCCCCCC);
        box(g, mind(), mh(), Tx.t("layout.box.mind"), 0x22AA55);
        box(g, psy(), ph(), Tx.t("layout.box.psy"), 0xAA33DD);
        box(g, status(), sh(), Tx.t("layout.box.status"), 0x2288DD);
        // Preview of the ability row, three slots wide.
        int[] ab = abil();
        // Slot i spans ab[0] + 20i to ab[0] + 20i + 18, inside a 1 px white frame, which leaves a
        // 2 px gap between frames.
        for (int i = 0; i < ABIL_PREVIEW; i++) {
            int ix = ab[0] + i * 20;
            g.fill(ix - 1, ab[1] - 1, ix + 18 + 1, ab[1] + 18 + 1, 0xFFFFFFFF);
            g.fill(ix, ab[1], ix + 18, ab[1] + 18, 0xFF2A3A44);
        }
        // The label is centred over the row's full width and drawn 11 px above it.
        g.drawCenteredString(font, Tx.t("layout.box.abil"),
                ab[0] + ClientLayout.abilW(ABIL_PREVIEW) / 2, ab[1] - 11, 0xFFFFFF);
    }

    private int[] abil() { return ClientLayout.abilPos(width, height, ABIL_PREVIEW); }

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // Buttons get the click first. Only left clicks start a drag.
        if (super.mouseClicked(mx, my, btn)) return true;
        if (btn != 0) return false;
        // Hits are tested in the order abilities, status, psy, mind, so where boxes overlap the
        // earlier one is picked.
        int[] st = status(), py = psy(), mi = mind();
        int[] ab = abil();
        if (inside(mx, my, ab, ClientLayout.abilW(ABIL_PREVIEW), 18)) {
            dragging = 4; offX = mx - ab[0]; offY = my - ab[1]; return true;
        }
        if (inside(mx, my, st, w(), sh())) {
            // On grabbing status or psy, the position as drawn is written into that box's fields
            // through frac before any drag event arrives.
            ClientLayout.statusX = ClientLayout.frac(st[0], width, w());
            ClientLayout.statusY = ClientLayout.frac(st[1], height, sh());
            dragging = 3; offX = mx - st[0]; offY = my - st[1]; return true;
        }
        if (inside(mx, my, py, w(), ph())) {
            ClientLayout.psyX = ClientLayout.frac(py[0], width, w());
            ClientLayout.psyY = ClientLayout.frac(py[1], height, ph());
            dragging = 2; offX = mx - py[0]; offY = my - py[1]; return true;
        }
        if (inside(mx, my, mi, w(), mh())) {
            dragging = 1; offX = mx - mi[0]; offY = my - mi[1]; return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int btn, double dx, double dy) {
        // New position is the cursor minus the grab offset, turned into a fraction by frac from
        // the window size and the box size.
        if (dragging == 1) {
            ClientLayout.mindX = ClientLayout.frac(mx - offX, width, w());
            ClientLayout.mindY = ClientLayout.frac(my - offY, height, mh());
            return true;
        }
        if (dragging == 2) {
            ClientLayout.psyX = ClientLayout.frac(mx - offX, width, w());
            ClientLayout.psyY = ClientLayout.frac(my - offY, height, ph());
            return true;
        }
        if (dragging == 4) {
            ClientLayout.abilX = ClientLayout.frac(mx - offX, width, ClientLayout.abilW(ABIL_PREVIEW));
            ClientLayout.abilY = ClientLayout.frac(my - offY, height, 18);
            return true;
        }
        if (dragging == 3) {
            ClientLayout.statusX = ClientLayout.frac(mx - offX, width, w());
            ClientLayout.statusY = ClientLayout.frac(my - offY, height, sh());
            return true;
        }
        // With no box grabbed, dragging is left to the base screen.
        return super.mouseDragged(mx, my, btn, dx, dy);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int btn) {
        // Any release ends the drag, whichever button it was.
        dragging = 0;
        return super.mouseReleased(mx, my, btn);
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void onClose() {
        // Saves first, then returns to the parent screen. The Save button reaches this same path.
        ClientLayout.save();
        Minecraft.getInstance().setScreen(parent);
    }
}
