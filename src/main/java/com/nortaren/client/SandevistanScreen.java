/*
 * Draws a four-tab client screen over the implant data in ClientData.DATA: an implant grid with a
 * load bar and two chip slots, a scrollable list of active effects, a battery and energy panel,
 * and a paged guide. init builds the tab buttons, the guide page arrows and the implants-tab
 * buttons and slider, and updateWidgets shows or hides them for the selected tab; tick reruns
 * updateWidgets so widget states follow data changes. renderBackground draws the panel and the
 * selected tab, render draws tooltips over it, and clicks on chip or battery slots send
 * ActionPayload codes to the server. tab, guidePage and asked are static, so they outlive a single
 * screen instance and openGuide can set them before the screen opens.
 */
package com.nortaren.client;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.net.ActionPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Implants screen with implants, effects, energy and guide tabs. If the player has
 * not read the guide yet, opens the guide prompt first.
 */
public class SandevistanScreen extends Screen {

    public SandevistanScreen() { super(Tx.t("implants.title")); }

    private int cx() { return this.width / 2; }
    /**
     * Top edge of the panel, 128 pixels above the vertical center; a window 480 pixels high puts
     * it at y 112.
     */
    private int y0() { return this.height / 2 - 128; }
    private int lx() { return cx() - 100; }

    /**
     * Kept as fields so updateWidgets can toggle them; they stay null until init assigns them.
     */
    private Button armBtn, tab0, tab1, tab2, tab3, prevPage, nextPage;
    /**
     * Static, so the guide reopens on the last page viewed; the arrow buttons keep it in the range
     * 0 to GUIDE_PAGES - 1.
     */
    private static int guidePage;
    /**
     * Static flag that limits the guide prompt to once per client run, even while guideSeen stays
     * false.
     */
    private static boolean asked;
    /**
     * Page count used for wrapping and the counter; each page index N reads the keys guide.N.t and
     * guide.N.b.
     */
    private static final int GUIDE_PAGES = 14;
    /**
     * Buttons that belong only to the implants tab and are hidden on every other tab.
     */
    private final java.util.List<Button> page0 = new java.util.ArrayList<>();
    /**
     * Selected tab: 0 implants, 1 effects, 2 energy, 3 guide; static, so it survives closing and
     * reopening.
     */
    private static int tab;

    @Override
    protected void init() {
        // asked is set before switching screens, so when the prompt returns to this parent and
        // init runs again, it builds the widgets instead of looping back to the prompt. The early
        // return leaves every widget field null on this pass.
        if (!ClientData.DATA.guideSeen && !asked) {
            asked = true;
            Minecraft.getInstance().setScreen(new GuidePromptScreen(this));
            return;
        }
        // init can run more than once on the same instance, for example after a resize, so page0
        // is emptied to avoid holding stale buttons.
        page0.clear();
        int y = y0();
        // Four tabs sit 22 pixels above the panel top; offsets -184, -92, 0 and +92 with widths
        // 90, 90, 90 and 92 leave 2-pixel gaps and span cx-184 to cx+184.
        tab0 = this.addRenderableWidget(Button.builder(Tx.t("tab.implants"),
                        b -> setTab(0)).bounds(cx() - 184, y - 22, 90, 18).build());
        tab1 = this.addRenderableWidget(Button.builder(Tx.t("tab.effects"),
                        b -> setTab(1)).bounds(cx() - 92, y - 22, 90, 18).build());
        tab2 = this.addRenderableWidget(Button.builder(Tx.t("tab.energy"),
                        b -> setTab(2)).bounds(cx(), y - 22, 90, 18).build());
        tab3 = this.addRenderableWidget(Button.builder(Tx.t("tab.guide"),
                        b -> setTab(3)).bounds(cx() + 92, y - 22, 92, 18).build());
        // Adding GUIDE_PAGES - 1 before the modulo keeps the index non-negative: from page 0 it
        // gives (0 + 13) % 14 = 13.
        prevPage = this.addRenderableWidget(Button.builder(Component.literal("<"),
                b -> guidePage = (guidePage + GUIDE_PAGES - 1) % GUIDE_PAGES)
                .bounds(cx() - 196, y + 178, 22, 18).build());
        // Wraps forward, so page 13 goes back to 0.
        nextPage = this.addRenderableWidget(Button.builder(Component.literal(">"),
                b -> guidePage = (guidePage + 1) % GUIDE_PAGES)
                .bounds(cx() + 174, y + 178, 22, 18).build());
        // Left edge of the bottom row: four 86-pixel buttons spaced 88 apart cover bx to bx+350,
        // the same width as the volume slider below them.
        int bx = cx() - 176;
        // Also added to page0, but updateWidgets applies an extra condition on top of the tab
        // check for this one button.
        armBtn = this.addRenderableWidget(Button.builder(Tx.t("btn.visibility"),
                b -> Minecraft.getInstance().setScreen(new VisibilityScreen(this)))
                .bounds(bx, y + 222, 86, 20).build());
        page0.add(armBtn);
        page0.add(this.addRenderableWidget(Button.builder(Tx.t("btn.layout"),
                b -> Minecraft.getInstance().setScreen(new HudLayoutScreen(this)))
                .bounds(bx + 88, y + 222, 86, 20).build()));
        // The button rewrites its own label after cycling, because the label was built from the
        // previous track.
        page0.add(this.addRenderableWidget(Button.builder(musicLabel(), b -> {
            ClientLayout.nextMusic();
            b.setMessage(musicLabel());
        }).bounds(bx + 176, y + 222, 86, 20).build()));
        page0.add(this.addRenderableWidget(Button.builder(Tx.t("btn.close"),
                b -> onClose()).bounds(bx + 264, y + 222, 86, 20).build()));
        // The slider value runs from 0 to 1 and maps directly onto musicVol; applyValue stores and
        // saves it on every change.
        volSlider = this.addRenderableWidget(new net.minecraft.client.gui.components
                .AbstractSliderButton(bx, y + 246, 350, 20, volLabel(ClientLayout.musicVol),
                ClientLayout.musicVol) {
            @Override protected void updateMessage() { setMessage(volLabel((float) value)); }
            @Override protected void applyValue() {
                ClientLayout.musicVol = (float) value;
                ClientLayout.save();
            }
        });
        // Applies the static tab state at once, since a new screen may open on any tab.
        updateWidgets();
    }

    /**
     * Converts the 0..1 volume to a whole percent, so 0.456 becomes 46.
     */
    private static Component volLabel(float v) {
        return Tx.t("btn.musicvol", Math.round(v * 100));
    }

    /**
     * Assigned in init; stays null when init returns early for the guide prompt.
     */
    private net.minecraft.client.gui.components.AbstractSliderButton volSlider;

    private void setTab(int t) {
        tab = t;
        updateWidgets();
    }

    /**
     * The null checks cover fields that init has not assigned yet, such as after its early return
     * for the guide prompt.
     */
    private void updateWidgets() {
        for (Button b : page0) b.visible = tab == 0;
        if (volSlider != null) volSlider.visible = tab == 0;
        // The visibility button appears only with at least one arm or leg implant installed; tick
        // recomputes this each tick, so it updates while the screen stays open.
        if (armBtn != null) armBtn.visible = tab == 0
                && (ClientData.DATA.arms() + ClientData.DATA.legs()) > 0;
        // The current tab's button is disabled, so it reads as selected and cannot be pressed
        // again.
        if (tab0 != null) tab0.active = tab != 0;
        if (tab1 != null) tab1.active = tab != 1;
        if (tab2 != null) tab2.active = tab != 2;
        if (tab3 != null) tab3.active = tab != 3;
        // Page arrows belong to the guide tab only.
        if (prevPage != null) prevPage.visible = tab == 3;
        if (nextPage != null) nextPage.visible = tab == 3;
    }

    /** Makes the screen show the first guide page. */
    public static void openGuide() {
        // Only sets the static state; widgets on an open screen catch up on the next tick, because
        // tick calls updateWidgets.
        tab = 3;
        guidePage = 0;
    }

    /**
     * Draws the guide title, the current page heading, the body wrapped to 380 pixels starting at
     * cx-190 with 10-pixel line spacing, and a one-based page counter near the bottom.
     */
    private void drawGuide(GuiGraphics g, int cx, int y0) {
        g.drawCenteredString(font, Tx.t("guide.title"), cx, y0 + 8, 0x39FF14);
        g.drawCenteredString(font, Tx.t("guide." + guidePage + ".t"), cx, y0 + 26, 0xFFFFD060);
        int ly = y0 + 44;
        for (FormattedCharSequence line : font.split(Tx.t("guide." + guidePage + ".b"), 380)) {
            g.drawString(font, line, cx - 190, ly, 0xFFE8E8E8, false);
            ly += 10;
        }
        g.drawCenteredString(font, (guidePage + 1) + " / " + GUIDE_PAGES,
                cx, y0 + 183, 0xFF8899AA);
    }

    /**
     * Nests the translated name of the current track (key music.<ClientLayout.music>) inside the
     * button text.
     */
    private static Component musicLabel() {
        return Tx.t("btn.music", Tx.t("music." + ClientLayout.music));
    }

    /**
     * Re-evaluating widgets every tick keeps them in step with implant data that changes while the
     * screen is open.
     */
    @Override
    public void tick() { updateWidgets(); }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The key that opens the screen also closes it; returning true stops the key from reaching
        // the default handling.
        if (ModKeys.SCREEN.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Returning false keeps the game running behind the screen.
     */
    @Override public boolean isPauseScreen() { return false; }

    /**
     * The chip slots are 180 pixels apart starting at cx-176, so slot 1 sits at cx+4; both share
     * the row at y0+196.
     */
    private int chipX(int i) { return cx() - 176 + i * 180; }
    private int chipY() { return y0() + 196; }
    /**
     * Hit test for an 18x18 slot, inclusive on the left and top edges and exclusive on the right
     * and bottom.
     */
    private static boolean in(double mx, double my, int x, int y) {
        return mx >= x && mx < x + 18 && my >= y && my < y + 18;
    }
    /**
     * Builds the display item for a core slot from the current variant and that slot's tier.
     */
    private static net.minecraft.world.item.ItemStack slotStack(int slot) {
        var d = ClientData.DATA;
        return new net.minecraft.world.item.ItemStack(
                com.nortaren.logic.SandevistanLogic.implantItem(
                        slot, d.variant, d.tierOf(slot)));
    }

    /** Item stack shown for a core (0-8) or extended (9+) implant slot. */
    private static net.minecraft.world.item.ItemStack implantStack(int s) {
        // Extended slots are numbered from 9, so slot 12 reads ext[3].
        var d = ClientData.DATA;
        if (s < 9) return slotStack(s);
        int i = s - 9;
        return new net.minecraft.world.item.ItemStack(
                com.nortaren.registry.ModRegistries.extItem(i, d.ext[i], d.eyeType));
    }
    /**
     * An id of 0 means the chip slot is empty. Copying chipDmg onto the stack lets the item
     * decorations show its wear.
     */
    private static net.minecraft.world.item.ItemStack chipStack(
            SandevistanData d, int i) {
        if (d.chip[i] == 0) return net.minecraft.world.item.ItemStack.EMPTY;
        var s = new net.minecraft.world.item.ItemStack(
                com.nortaren.registry.ModRegistries.chipItem(d.chip[i], d.chipTier[i]));
        s.setDamageValue(d.chipDmg[i]);
        return s;
    }

    // ── Energy tab layout ──
    private int batX() { return cx() - 9; }
    /**
     * The 18-pixel battery slot starts at cx-9, which centers it; the picker row begins 34 pixels
     * to its right.
     */
    private int batY() { return y0() + 44; }
    private int pickX() { return batX() + 34; }

    /**
     * Returns the main-inventory indices of up to 8 BatteryItem stacks in index order, or an empty
     * list when there is no player. Drawing, clicking and tooltips each call it again, so picker
     * position k means the same stack in all three as long as the inventory does not change
     * between calls.
     */
    private java.util.List<Integer> batteriesInInventory() {
        java.util.List<Integer> out = new java.util.ArrayList<>();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return out;
        net.minecraft.core.NonNullList<net.minecraft.world.item.ItemStack> items =
                mc.player.getInventory().items;
        for (int i = 0; i < items.size() && out.size() < 8; i++)
            if (items.get(i).getItem() instanceof com.nortaren.energy.BatteryItem)
                out.add(i);
        return out;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Clicking picker slot k sends 30 plus that stack's inventory index; a battery at index 5
        // sends 35.
        if (button == 0 && tab == 2) {
            var inv = batteriesInInventory();
            for (int k = 0; k < inv.size(); k++)
                if (in(mx, my, pickX() + k * 20, batY())) {
                    net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                            new ActionPayload(30 + inv.get(k)));
                    return true;
                }
        }
        // The installed battery slot reacts only while batType is nonzero, and it sends code 6.
        if (button == 0 && tab == 2 && ClientData.DATA.batType != 0
                && in(mx, my, batX(), batY())) {
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                    new ActionPayload(6));
            return true;
        }
        // Occupied chip slots send 2 for the first chip and 3 for the second.
        if (button == 0 && tab == 0) {
            for (int i = 0; i < 2; i++)
                if (ClientData.DATA.chip[i] != 0 && in(mx, my, chipX(i), chipY())) {
                    net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                            new ActionPayload(2 + i));
                    return true;
                }
        }
        // Clicks that match no slot go to the default handling, which reaches the buttons.
        return super.mouseClicked(mx, my, button);
    }

    /**
     * Tooltip keys for empty core slots, indexed by slot number. They line up with the tierOf
     * indices used below: 1 and 2 for the arms, 3 neural, 4 bone, 5 nerve, 6 heart, 7 and 8 for
     * the legs.
     */
    private static final String[] SLOT_KEYS = {
            "slot.back", "slot.armr", "slot.arml", "slot.neural", "slot.bone",
            "slot.nerve", "slot.heart", "slot.legr", "slot.legl"};

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        int cx = cx();
        int y0 = y0();
        // The implants tab uses a panel 360 wide and 274 tall, which leaves room for the button
        // row and slider. The other tabs use one 400 wide and 204 tall.
        int hw = tab == 0 ? 180 : 200;
        g.fill(cx - hw, y0, cx + hw, y0 + (tab == 0 ? 274 : 204), 0xC0101410);
        g.fill(cx - hw, y0, cx + hw, y0 + 2, 0xFF39FF14);
        // Each non-implant tab draws its own content and returns before the implant grid.
        if (tab == 1) { drawEffects(g, cx, y0); return; }
        if (tab == 2) { drawEnergy(g, cx, y0); return; }
        if (tab == 3) { drawGuide(g, cx, y0); return; }

        SandevistanData d = ClientData.DATA;
        g.drawCenteredString(font, Tx.t("implants.title"), cx, y0 + 7, 0x39FF14);

        // Implant grid: 9 slots for the core implants, 19 for the extended ones.
        for (int s = 0; s < ImplantLayout.TOTAL; s++) {
            int x = ImplantLayout.x(s, cx);
            int y = ImplantLayout.y(s, y0);
            // Core slots use has(s); extended slots count as filled when their ext entry is
            // nonzero.
            boolean on = s < 9
                    ? d.has(s) : d.ext[s - 9] != 0;
            // The 20x20 fill forms a one-pixel border around the 18x18 inner fill; the border
            // color marks whether the slot is filled.
            g.fill(x - 1, y - 1, x + 19, y + 19, on ? 0xFF39FF14 : 0xFF666666);
            g.fill(x, y, x + 18, y + 18, 0xFF1A1E22);
            if (on) g.renderItem(implantStack(s), x + 1, y + 1);
        }
        for (int g2 = 0; g2 < ImplantLayout.GROUPS.length; g2++)
            g.drawCenteredString(font,
                    Tx.t(ImplantLayout.GROUPS[g2].key()),
                    ImplantLayout.labelX(g2, cx),
                    ImplantLayout.labelY(g2, y0), 0xAAAAAA);

        // The bar fills at a capacity of 100 (cap / 100f), and the text color switches once cap
        // exceeds loadThreshold.
        float cap = d.capacity();
        g.drawCenteredString(font, Tx.t("load.title", Math.round(cap)), cx, y0 + 170,
                cap > d.loadThreshold() ? 0xFFAA33 : 0x88FFAA);
        ClientOverlay.bar(g, cx - 88, y0 + 182, 176, 9, cap / 100f, ClientOverlay.loadColor(cap));

        // Two chip slots.
        for (int i = 0; i < 2; i++) {
            int x = chipX(i), y = chipY();
            boolean has = d.chip[i] != 0;
            g.fill(x - 1, y - 1, x + 19, y + 19, has ? 0xFF55DDFF : 0xFF666666);
            g.fill(x, y, x + 18, y + 18, 0xFF1A1E22);
            if (has) {
                var st = chipStack(d, i);
                g.renderItem(st, x + 1, y + 1);
                g.renderItemDecorations(font, st, x + 1, y + 1);
                g.drawString(font, st.getHoverName(), x + 24, y + 1, 0xFFFFFF);
                // Status precedence: download progress first, then broken once damage reaches
                // chipMax, otherwise working. The remaining load is rounded up, so 2.1 shows as 3.
                if (d.chipLoad[i] > 0f)
                    g.drawString(font, Tx.t("chip.dl",
                                    (int) Math.ceil(d.chipLoad[i])),
                            x + 24, y + 10, 0x55DDFF);
                else if (d.chipDmg[i] >= SandevistanData.chipMax(
                        d.chip[i], d.chipTier[i]))
                    g.drawString(font, Tx.t("chip.brokenshort"),
                            x + 24, y + 10, 0xFF5555);
                else
                    g.drawString(font, Tx.t("chip.working"),
                            x + 24, y + 10, 0x55FF55);
            } else {
                // The empty-slot text depends on whether the neural implant is installed.
                g.drawString(font, d.neural
                                        ? Tx.t("chip.none")
                                        : Tx.t("chip.noneural"),
                        x + 24, y + 5, 0x888888);
            }
        }
    }

    // ── Energy tab ──
    private void drawEnergy(GuiGraphics g, int cx, int y0) {
        SandevistanData d = ClientData.DATA;
        g.drawCenteredString(font, Tx.t("tab.energy.title"), cx, y0 + 10, 0x33CCFF);

        // The single battery slot.
        int x = batX(), y = batY();
        // The slot counts as filled whenever batCap is positive; clicks and tooltips test batType
        // instead.
        boolean has = d.batCap() > 0;
        g.fill(x - 1, y - 1, x + 19, y + 19, has ? 0xFF33CCFF : 0xFF666666);
        g.fill(x, y, x + 18, y + 18, 0xFF1A1E22);
        if (has) g.renderItem(com.nortaren.logic.SandevistanLogic.batteryStack(d), x + 1, y + 1);
        g.drawCenteredString(font, Tx.t("energy.slot"), cx, y + 22,
                has ? 0xCCCCCC : 0x888888);

        // Inventory battery picker row.
        java.util.List<Integer> inv = batteriesInInventory();
        // The picker caption sits 11 pixels above the row and switches to the none key when no
        // batteries were found.
        g.drawString(font, Tx.t(inv.isEmpty() ? "energy.pick.none" : "energy.pick"), pickX(), y - 11, 0x88AACC, false);
        Minecraft mcp = Minecraft.getInstance();
        for (int k = 0; k < inv.size(); k++) {
            int px = pickX() + k * 20;
            g.fill(px - 1, y - 1, px + 19, y + 19, 0xFF4488AA);
            g.fill(px, y, px + 18, y + 18, 0xFF1A1E22);
            // Reads the stack again by its stored inventory index. The loop runs only when the
            // list is non-empty, which means a player was present.
            var st = mcp.player.getInventory().items.get(inv.get(k));
            g.renderItem(st, px + 1, y + 1);
            g.renderItemDecorations(font, st, px + 1, y + 1);
        }

        // Energy bar.
        int cap = d.batCap();
        // The cap > 0 guard avoids dividing by zero; 150 energy in a 600 cap gives 0.25, shown as
        // 25 percent.
        float frac = cap > 0 ? (float) d.energyNow() / cap : 0f;
        ClientOverlay.bar(g, cx - 88, y + 40, 176, 9, frac, 0xFF33CCFF);
        g.drawCenteredString(font, has
                        ? Tx.t("energy.bar", d.energyNow(), cap,
                        Math.round(frac * 100))
                        : Tx.t("energy.nobattery"),
                cx, y + 53, has ? 0x66DDFF : 0x888888);
        // Shows the battery and reactor portions of the stored energy separately.
        if (d.batCap() > 0)
            g.drawCenteredString(font, Tx.t("energy.split",
                            d.batEnergy, d.batOnlyCap(), d.reactorEnergy, d.reactorCap()),
                    cx, y + 64, 0x5599AA);
        // The hint wraps within 300 pixels, centered under the bar.
        g.drawWordWrap(font, Tx.t("energy.hint"),
                cx - 150, y + 78, 300, 0x888888);
        g.drawCenteredString(font, Tx.t("ext.keys"),
                cx, y + 124, 0x777777);
    }

    // ── Effects tab ──
    private int effScroll, effMax;

    /**
     * Lays out one effect per 11-pixel line for each installed implant, then chips, then extended
     * modules, shifted up by effScroll. A scissor clips the list between effTop-2 and y0+164.
     * effMax is then set from the full content height so that mouseScrolled can clamp the scroll
     * offset.
     */
    private void drawEffects(GuiGraphics g, int cx, int y0) {
        SandevistanData d = ClientData.DATA;
        int x = cx - 190, y = y0 + 10;
        g.drawCenteredString(font, Tx.t("tab.effects.title"), cx, y, 0x39FF14);
        y += 16;
        // With nothing installed, only a message is shown, and neither the scissor nor effMax is
        // touched.
        if (!d.hasAny()) {
            g.drawCenteredString(font, Tx.t("eff.none"), cx, y + 30, 0x999999);
            return;
        }
        int effTop = y;
        y -= effScroll;
        // clip the scrollable list; the readouts below stay put
        g.enableScissor(x - 6, effTop - 2, x + 388, y0 + 164);
        // The reflex variant's line leaves out the bar duration that the standard line includes.
        if (d.implanted) {
            com.nortaren.data.SandevistanVariant v = d.variant();
            effect(g, x, y, com.nortaren.logic.SandevistanLogic.implantItem(
                    0, d.variant, d.stier).getDescription(),
                    d.isReflex()
                            ? Tx.t("eff.sandevistan.reflex", v.slow,
                            Math.round(v.dodge * 100))
                            : Tx.t("eff.sandevistan", v.slow,
                            (int) d.barSeconds(),
                            Math.round(v.dodge * 100)));
            y += 11;
            // Variants 3 and 4 add one tip line indented by 8 pixels under the main line.
            if (d.variant == 3) {
                effect(g, x + 8, y, Component.empty(),
                        Tx.t("variant.tip.zetatech"));
                y += 11;
            } else if (d.variant == 4) {
                effect(g, x + 8, y, Component.empty(),
                        Tx.t("variant.tip.qiant"));
                y += 11;
            }
        }
        if (d.arms() > 0) {
            // Sums ARM_DAMAGE at each installed arm's tier; a missing arm adds 0.
            double dmg = (d.armR ? SandevistanData
                    .at(SandevistanData.ARM_DAMAGE,
                            d.tierOf(1)) : 0)
                    + (d.armL ? SandevistanData
                    .at(SandevistanData.ARM_DAMAGE,
                            d.tierOf(2)) : 0);
            // The icon uses the highest installed arm tier. A missing arm counts as tier 1, so
            // with only a tier-3 right arm, max(3, 1) gives 3.
            int top = Math.max(d.armR ? d.tierOf(1) : 1,
                    d.armL ? d.tierOf(2) : 1);
            effect(g, x, y, com.nortaren.logic.SandevistanLogic.implantItem(
                    1, 0, top).getDescription(),
                    Tx.t("eff.arm", d.arms(), SandevistanData.num(dmg)));
            y += 11;
        }
        if (d.heart) {
            int t = d.tierOf(6);
            effect(g, x, y, com.nortaren.logic.SandevistanLogic.implantItem(
                    6, 0, t)
                    .getDescription(),
                    Tx.t("eff.heart", SandevistanData.statArgs(
                            6, t)));
            y += 11;
        }
        if (d.legs() > 0) {
            int tr = d.tierOf(7);
            int tl = d.tierOf(8);
            // Leg speed and fall values are summed the same way as arm damage, then formatted as
            // percentages.
            double sp = (d.legR ? SandevistanData
                    .at(SandevistanData.LEG_SPEED, tr) : 0)
                    + (d.legL ? SandevistanData
                    .at(SandevistanData.LEG_SPEED, tl) : 0);
            double fl = (d.legR ? SandevistanData
                    .at(SandevistanData.LEG_FALL, tr) : 0)
                    + (d.legL ? SandevistanData
                    .at(SandevistanData.LEG_FALL, tl) : 0);
            int top = Math.max(d.legR ? tr : 1, d.legL ? tl : 1);
            effect(g, x, y, com.nortaren.logic.SandevistanLogic.implantItem(
                    7, 0, top).getDescription(),
                    Tx.t("eff.leg", d.legs(), SandevistanData.pct(sp),
                            SandevistanData.pct(fl)));
            y += 11;
        }
        if (d.bone) {
            int t = d.tierOf(4);
            effect(g, x, y, com.nortaren.logic.SandevistanLogic.implantItem(
                    4, 0, t)
                    .getDescription(),
                    Tx.t("eff.bone", SandevistanData.statArgs(
                            4, t)));
            y += 11;
        }
        if (d.nerve) {
            int t = d.tierOf(5);
            effect(g, x, y, com.nortaren.logic.SandevistanLogic.implantItem(
                    5, 0, t)
                    .getDescription(),
                    Tx.t("eff.nerve", SandevistanData.statArgs(
                            5, t)));
            y += 11;
        }
        if (d.neural) {
            effect(g, x, y, com.nortaren.logic.SandevistanLogic.implantItem(
                    3, 0)
                    .getDescription(),
                    Tx.t("eff.neural"));
            y += 11;
        }
        // Chips.
        for (int i = 0; i < 2; i++) {
            if (d.chip[i] == 0) continue;
            // Indexed by chip id minus 1, so chip id 1 uses the martial key.
            String[] keys = {"tooltip.chip.martial", "tooltip.chip.pain",
                    "tooltip.chip.mining", "tooltip.chip.walker", "tooltip.chip.ram"};
            // The tier's RAM bonus fills two placeholders: the bonus itself and 70 plus the bonus.
            int rb = (int) SandevistanData.ramBonus(
                    d.chipTier[i]);
            Component status = d.chipLoad[i] > 0f
                    ? Tx.t("chip.dl",
                    (int) Math.ceil(d.chipLoad[i]))
                    : d.chipDmg[i] >= SandevistanData.chipMax(
                    d.chip[i], d.chipTier[i])
                    ? Tx.t("chip.brokenshort")
                    : Tx.t("chip.working");
            effect(g, x, y, chipStack(d, i).getHoverName(),
                    Component.empty()
                            .append(Tx.t(keys[d.chip[i] - 1],
                                    rb, 70 + rb))
                            .append(Component.literal(" (")).append(status).append(Component.literal(")")));
            y += 11;
        }
        // Extended loadout modules.
        for (int i = 0; i < 19; i++) {
            if (d.ext[i] == 0) continue;
            net.minecraft.world.item.ItemStack st = implantStack(9 + i);
            if (st.isEmpty() || !(st.getItem()
                    instanceof com.nortaren.logic.ExtItem ei)) continue;
            g.drawString(font, st.getHoverName(), x, y, 0x55FF99);
            y += 10;
            for (FormattedCharSequence line
                    : font.split(ei.tipComponent(), 360)) {
                g.drawString(font, line, x + 8, y, 0xCCCCCC);
                y += 9;
            }
            y += 2;
        }

        // y + effScroll - effTop is the unscrolled content height; subtracting the visible height
        // (y0 + 164 - effTop) gives the scroll range. For example, 200 pixels of content in a
        // 138-pixel view gives 62, and content that fits gives 0.
        effMax = Math.max(0, y + effScroll - effTop - (y0 + 164 - effTop));
        g.disableScissor();
        // Fixed readouts are drawn after the scissor is released, at y0+168, just below the
        // clipped list.
        y = y0 + 168;
        // Always-on readouts below the (scrollable) effect list.
        float cap = d.capacity();
        g.drawString(font, Tx.t("load.title", Math.round(cap)), x, y,
                cap > d.loadThreshold() ? 0xFFAA33 : 0x88FFAA);
        // The mind line appears only when chipMind is positive.
        if (d.chipMind() > 0f)
            g.drawString(font, Tx.t("eff.mind",
                            (int) d.chipMind()),
                    x, y + 11, 0x55AAFF);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each wheel notch moves 12 pixels. Scrolling up (positive scrollY) lowers the offset, and
        // the result is clamped to 0..effMax.
        if (tab == 1 && effMax > 0) {
            effScroll = Math.max(0, Math.min(effMax,
                    effScroll - (int) Math.signum(scrollY) * 12));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /** Draws a name followed by its description on the same line. */
    private void effect(GuiGraphics g, int x, int y, Component name, Component desc) {
        g.drawString(font, name, x, y, 0x55FF99);
        // The 6-pixel gap is added only when the name has width, so tip lines with an empty name
        // start flush at x.
        int w = font.width(name);
        g.drawString(font, desc, x + w + (w > 0 ? 6 : 0), y, 0xCCCCCC);
    }


    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Tooltips are drawn after super.render so they appear above the widgets.
        super.render(g, mouseX, mouseY, partialTick);
        if (tab == 2) {
            var dd = ClientData.DATA;
            // The battery-slot tooltip uses the same batType condition as its click handler.
            if (dd.batType != 0 && in(mouseX, mouseY, batX(), batY()))
                g.renderTooltip(font, com.nortaren.logic.SandevistanLogic.batteryStack(dd),
                        mouseX, mouseY);
            var inv = batteriesInInventory();
            for (int k = 0; k < inv.size(); k++)
                if (in(mouseX, mouseY, pickX() + k * 20, batY())) {
                    g.renderTooltip(font,
                            minecraft.player.getInventory().items.get(inv.get(k)),
                            mouseX, mouseY);
                    return;
                }
            return;
        }
        // Only the implants tab has further tooltips; the effects and guide tabs have none.
        if (tab != 0) return;
        SandevistanData d = ClientData.DATA;
        // A negative result means the mouse is over no implant slot.
        int hov = ImplantLayout.slotAt(mouseX, mouseY, cx(), y0());
        if (hov >= 0) {
            boolean on = hov < 9
                    ? d.has(hov)
                    : d.ext[hov - 9] != 0;
            // A filled slot shows its item tooltip. An empty one shows the slot's name: SLOT_KEYS
            // for core slots, ext.slot.<index> for extended ones.
            if (on) g.renderTooltip(font, implantStack(hov), mouseX, mouseY);
            else g.renderTooltip(font, hov < 9
                            ? Tx.t(SLOT_KEYS[hov])
                            : Tx.t("ext.slot."
                                    + (hov - 9)),
                    mouseX, mouseY);
            return;
        }
        // Chip tooltips appear only over occupied chip slots, matching the click handling.
        for (int i = 0; i < 2; i++)
            if (d.chip[i] != 0 && in(mouseX, mouseY, chipX(i), chipY())) {
                g.renderTooltip(font, chipStack(d, i), mouseX, mouseY);
                return;
            }
    }
}
