/*
 * Draws a client-side bench screen: the menu's slots plus a recipe panel to the left of them,
 * filled from the recipe list for the menu's kind. The panel has a library view of search-filtered
 * rows, six at a time, and a detail view for one selected recipe with its ingredients five per
 * page and a fill button that sends the selected recipe index to the server. The fields open,
 * selected, scroll, page, query and vis are shared by rendering, tooltips and input handlers.
 * After open or selected changes, sync() must run so only the widgets of the current view stay
 * visible.
 */
package com.nortaren.bench;

import com.nortaren.client.ClientData;
import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.logic.ChipItem;
import com.nortaren.logic.ExtItem;
import com.nortaren.logic.ImplantItem;
import com.nortaren.logic.Quests;
import com.nortaren.logic.SandevistanItem;
import com.nortaren.net.BenchFillPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

/** Recipe book overlay to the left of the inventory, with a search box; ingredients are paginated 5 per page. */
public class BenchScreen extends AbstractContainerScreen<BenchMenu> {

    /**
     * Pixel height of one library row; row r starts at topPos + 16 + r * 22, so row 2 starts at
     * topPos + 60, and renderBg, renderTooltip and mouseClicked all use this same layout.
     */
    private static final int ROW_H = 22;
    /**
     * Rows shown per library page, and also the step the library paging buttons move scroll by.
     */
    private static final int ROWS = 6;
    private static final int PANEL_W = 136;
    /**
     * Index into vis of the first library row shown; mouseScrolled can push it out of range, and
     * renderBg clamps it back every frame.
     */
    private int scroll;
    private boolean open = true;
    /**
     * Index into recipes(), not into vis, so the detail view stays correct whatever the filter; -1
     * means the library view is shown.
     */
    private int selected = -1;
    private Button toggle, fill, back, next;
    /**
     * Ingredient page in the detail view; it resets to 0 on select and back, and renderBg wraps it
     * to 0 if it runs past the last page.
     */
    private int page;
    // library
    private EditBox search;
    private Button lprev, lnext;
    /**
     * Always held lowercased by the search responder, so refilter can compare it against
     * lowercased labels.
     */
    private String query = "";
    /**
     * Indices into recipes() of the rows that match the current query, in recipe order.
     */
    private List<Integer> vis = new ArrayList<>();

    public BenchScreen(BenchMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        // With imageHeight 166 this puts the inventory label at y 72.
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void init() {
        super.init();

        // Hiding or showing the panel also drops any selection, so reopening always starts in the
        // library view.
        toggle = addRenderableWidget(Button.builder(Tx.t("bench.toggle"), b -> {
            open = !open;
            selected = -1;
            sync();
        }).bounds(leftPos + imageWidth - 58, topPos - 20, 58, 18).build());

        fill = addRenderableWidget(Button.builder(Tx.t("bench.fill"), b -> {
            // Sends only the raw index into this kind's recipe list; there is no local check of
            // materials or licence.
            if (selected >= 0) PacketDistributor.sendToServer(new BenchFillPayload(selected));
        }).bounds(panelX() + 4, topPos + imageHeight - 22, 74, 18).build());

        back = addRenderableWidget(Button.builder(Tx.t("bench.back"), b -> {
            selected = -1;
            page = 0;
            sync();
        }).bounds(panelX() + 80, topPos + imageHeight - 22, 52, 18).build());

        next = addRenderableWidget(Button.builder(Component.literal(">"), b -> {
            if (selected >= 0) {
                // Ceiling division: 7 ingredients give (7 + 4) / 5 = 2 pages, so page cycles 0, 1,
                // 0; Math.max keeps the modulo off zero when a recipe has no ingredients.
                int pages = (recipes().get(selected).in().size() + PER_PAGE - 1) / PER_PAGE;
                page = (page + 1) % Math.max(1, pages);
            }
        }).bounds(panelX() + PANEL_W - 24, topPos + 36, 20, 14).build());

        // recipe library: paging buttons and search box along the bottom of the panel
        lprev = addRenderableWidget(Button.builder(Component.literal("<"), b -> scroll = Math.max(0, scroll - ROWS)).bounds(panelX() + 4, topPos + imageHeight - 20, 18, 16).build());
        // Advances only if a row exists past the current page: with 14 matches and scroll 6,
        // scroll becomes 12, and renderBg then clamps it to 8 so the last page is full.
        lnext = addRenderableWidget(Button.builder(Component.literal(">"), b -> { if (scroll + ROWS < vis.size()) scroll += ROWS; }).bounds(panelX() + PANEL_W - 22, topPos + imageHeight - 20, 18, 16).build());
        // Occupies the same bottom strip as fill and back; sync shows one set or the other, never
        // both.
        search = new EditBox(font, panelX() + 25, topPos + imageHeight - 20, 86, 16, Component.literal("search"));
        search.setMaxLength(32);
        search.setHint(Component.literal("\u00a77Search..."));
        // The query kept in the field is restored when init runs again, so the filter survives a
        // re-layout.
        search.setValue(query);
        search.setResponder(v -> { query = v.toLowerCase(); scroll = 0; refilter(); });
        addRenderableWidget(search);
        // setValue above ran before the responder was attached, so vis has to be rebuilt here by
        // hand.
        refilter();

        // Runs last, once every widget exists; the null checks in sync cover any earlier call.
        sync();
    }

    /** Roman numerals used as a tier prefix ("II ") for tiered items. */
    private static final String[] ROMAN = {"", "I", "II", "III", "IV"};

    /**
     * Builds the display name with a Roman tier prefix for tiered items; for example a tier 3 item
     * named "Foo II" becomes "III Foo", while tiers outside 1 to 4 leave the name unchanged.
     */
    private static String label(ItemStack st) {
        String name = st.getHoverName().getString();
        int tier = 0;
        Item it = st.getItem();
        if (it instanceof ExtItem e) {
            if (SandevistanData.maxExtTier(e.slot()) > 1 && e.slot() != 18) tier = e.tier();
        } else if (it instanceof ImplantItem i) {
            if (SandevistanData.slotHasTiers(i.slot())) tier = i.tier();
        } else if (it instanceof SandevistanItem s) tier = s.tier();
        else if (it instanceof ChipItem c && SandevistanData.chipHasTiers(c.type())) tier = c.tier();
        if (tier >= 1 && tier <= 4) {
            // strip any roman suffix the name already carries
            for (int k = 1; k <= 4; k++) if (name.endsWith(" " + ROMAN[k])) return ROMAN[tier] + " " + name.substring(0, name.length() - ROMAN[k].length() - 1);
            return ROMAN[tier] + " " + name;
        }
        return name;
    }

    /** Build the visible (search-filtered) row index list. */
    private void refilter() {
        vis = new ArrayList<>();
        List<BenchRecipes.Recipe> all = recipes();
        for (int i = 0; i < all.size(); i++)
            if (query.isEmpty() || label(all.get(i).out()).toLowerCase().contains(query)) vis.add(i);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // typing in the searchbox must never trigger inventory/hotbar shortcuts
        if (search != null && search.isFocused() && keyCode != GLFW.GLFW_KEY_ESCAPE) {
            // Reports the key as consumed even when the box ignores it, as long as the box can
            // take input.
            return search.keyPressed(keyCode, scanCode, modifiers) || search.canConsumeInput();
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    private void sync() {
        // paging + searchbox only show in the library view (no recipe selected)
        boolean listMode = open && selected < 0;
        if (lprev != null) lprev.visible = listMode;
        if (lnext != null) lnext.visible = listMode;
        if (search != null) {
            search.visible = listMode;
            // Drops focus from the hidden box so keyPressed stops sending keys to it.
            if (!listMode) search.setFocused(false);
        }
        if (next != null) {
            boolean more = false;
            if (open && selected >= 0 && selected < recipes().size())
                more = recipes().get(selected).in().size() > PER_PAGE;
            next.visible = more;
        }
        if (fill != null) fill.visible = open && selected >= 0;
        if (back != null) back.visible = open && selected >= 0;
    }

    private List<BenchRecipes.Recipe> recipes() {
        return BenchRecipes.of(menu.kind());
    }

    private int panelX() {
        // The panel ends 4 pixels left of the inventory frame.
        return leftPos - PANEL_W - 4;
    }

    private int have(BenchRecipes.Req q) {
        int n = 0;
        // Sums stack counts across the inventory's items list, so several partial stacks add up
        // toward one requirement.
        for (ItemStack st : minecraft.player.getInventory().items)
            if (!st.isEmpty() && q.test().test(st)) n += st.getCount();
        return n;
    }

    /** True if this recipe's output is above the player's licence. */
    private boolean locked(BenchRecipes.Recipe r) {
        // A recipe is locked when the licence level needed for its output is above the one held in
        // client data.
        return Quests.needed(r.out()) > ClientData.DATA.licence;
    }

    private boolean canMake(BenchRecipes.Recipe r) {
        // Each requirement is counted on its own, so one stack can count toward two requirements
        // that accept it.
        for (BenchRecipes.Req q : r.in()) if (have(q) < q.count()) return false;
        return true;
    }

    private static final int PER_PAGE = 5;

    @Override
    protected void renderBg(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
        // main inventory panel
        gg.fill(leftPos - 1, topPos - 1, leftPos + imageWidth + 1, topPos + imageHeight + 1, 0xFF0B1116);
        gg.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFF26323C);
        gg.fill(leftPos + 2, topPos + 2, leftPos + imageWidth - 2, topPos + imageHeight - 2, 0xFF303F4B);
        for (Slot s : menu.slots) {
            int x = leftPos + s.x, y = topPos + s.y;
            gg.fill(x - 1, y - 1, x + 17, y + 17, 0xFF0B1116);
            gg.fill(x, y, x + 16, y + 16, 0xFF47596A);
        }
        gg.drawString(font, "->", leftPos + 100, topPos + 39, 0xFF9FD4FF, false);

        if (!open) return;

        // ----- recipe panel -----
        int px = panelX();
        gg.fill(px - 1, topPos - 1, px + PANEL_W + 1, topPos + imageHeight + 1, 0xFF0B1116);
        gg.fill(px, topPos, px + PANEL_W, topPos + imageHeight, 0xFF26323C);
        gg.drawString(font, Tx.t(ChatFormatting.AQUA, "bench.book"), px + 4, topPos + 4, 0xFFFFFF, false);

        List<BenchRecipes.Recipe> list = recipes();
        // Falls back to the library if the recipe list got shorter than the stored index.
        if (selected >= list.size()) selected = -1;
        if (selected >= 0) {
            BenchRecipes.Recipe r = list.get(selected);
            gg.renderItem(r.out(), px + 4, topPos + 18);
            if (r.out().getCount() > 1) gg.renderItemDecorations(font, r.out(), px + 4, topPos + 18);
            gg.drawString(font, font.plainSubstrByWidth(label(r.out()), PANEL_W - 28), px + 24, topPos + 22, 0xFFFFFFFF, false);
            gg.drawString(font, Tx.t(ChatFormatting.GRAY, "bench.needs"), px + 4, topPos + 40, 0xFFFFFF, false);

            // paginated ingredient list — every material always shown
            int total = r.in().size();
            int pages = Math.max(1, (total + PER_PAGE - 1) / PER_PAGE);
            if (page >= pages) page = 0;
            if (pages > 1) gg.drawString(font, (page + 1) + "/" + pages, px + PANEL_W - 46, topPos + 40, 0xFF8899AA, false);
            int y = topPos + 52;
            // For 7 ingredients on page 1, k runs from 5 to 6, so only two lines are drawn.
            for (int k = page * PER_PAGE; k < Math.min(total, (page + 1) * PER_PAGE); k++) {
                BenchRecipes.Req q = r.in().get(k);
                boolean ok = have(q) >= q.count();
                gg.renderItem(q.icon(), px + 4, y);
                // Uses the requirement's translation key when it has one, otherwise the icon's own
                // name.
                Component nm = (q.key() != null) ? Component.translatable("sandevistan." + q.key()) : q.icon().getHoverName();
                String line = q.count() + "x " + font.plainSubstrByWidth(nm.getString(), PANEL_W - 52);
                gg.drawString(font, line, px + 24, y + 4, ok ? 0xFF7CFFA0 : 0xFFFF7777, false);
                y += 17;
            }
            if (locked(r)) gg.drawString(font, Tx.t(ChatFormatting.RED, "bench.locked.tip", Quests.needed(r.out())),
                    px + 4, topPos + imageHeight - 34, 0xFFFFFF, false);
            return;
        }

        // list (library): search-filtered rows, ROWS at a time.
        scroll = Math.max(0, Math.min(Math.max(0, vis.size() - ROWS), scroll));
        for (int row = 0; row < ROWS; row++) {
            int vi = scroll + row;
            if (vi >= vis.size()) break;
            BenchRecipes.Recipe r = list.get(vis.get(vi));
            int ry = topPos + 16 + row * ROW_H;
            // Covers the whole panel width and row height, the same test mouseClicked and
            // renderTooltip use.
            boolean hover = mouseX >= px && mouseX < px + PANEL_W && mouseY >= ry && mouseY < ry + ROW_H;
            gg.fill(px + 2, ry, px + PANEL_W - 2, ry + ROW_H - 2, hover ? 0xFF4A6275 : 0xFF3A4C5B);
            gg.renderItem(r.out(), px + 4, ry + 2);
            if (r.out().getCount() > 1) gg.renderItemDecorations(font, r.out(), px + 4, ry + 2);
            String name = font.plainSubstrByWidth(label(r.out()), PANEL_W - 30);
            boolean lk = locked(r);
            gg.drawString(font, name, px + 24, ry + 7, lk ? 0xFF8A6A6A : canMake(r) ? 0xFF7CFFA0 : 0xFFC8D2DC, false);
            // Shows the licence level the output needs at the right end of a locked row.
            if (lk) gg.drawString(font, "\u00a7c#" + Quests.needed(r.out()), px + PANEL_W - 18, ry + 7, 0xFFFFFF, false);
        }
        // visible range counter at the top when the list spans more than one page
        if (vis.size() > ROWS) gg.drawString(font, (scroll + 1) + "-" + Math.min(vis.size(), scroll + ROWS) + "/" + vis.size(), px + PANEL_W - 52, topPos + 4, 0xFF8899AA, false);
    }

    @Override
    public void render(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        super.render(gg, mouseX, mouseY, partialTick);
        // Called after super.render so the tooltips draw over the widgets and the panel.
        renderTooltip(gg, mouseX, mouseY);
    }

    /** Tooltip for the hovered book row: the recipe's name, locked notice, and every ingredient
     *  tinted by whether the player has enough of it. */
    @Override
    protected void renderTooltip(GuiGraphics gg, int mouseX, int mouseY) {
        super.renderTooltip(gg, mouseX, mouseY); // normal slot item tips (in the player inventory)
        // Row tooltips apply only in the library view of an open panel; the slot tips above are
        // drawn in every view.
        if (!open || selected >= 0) return;      // library view only; detail view has no row tips
        int px = panelX();
        List<BenchRecipes.Recipe> list = recipes();
        for (int row = 0; row < ROWS; row++) {
            int vi = scroll + row;
            if (vi >= vis.size()) break;
            int ry = topPos + 16 + row * ROW_H;
            if (mouseX < px || mouseX >= px + PANEL_W || mouseY < ry || mouseY >= ry + ROW_H) continue;
            BenchRecipes.Recipe r = list.get(vis.get(vi));
            List<Component> tip = new ArrayList<>();
            tip.add(Component.literal(label(r.out())).withStyle(ChatFormatting.WHITE));
            if (locked(r)) tip.add(Tx.t(ChatFormatting.RED, "bench.locked.tip", Quests.needed(r.out())));
            for (BenchRecipes.Req q : r.in()) {
                Component name = (q.key() != null) ? Component.translatable("sandevistan." + q.key()) : q.icon().getHoverName();
                boolean ok = have(q) >= q.count();
                // Shows every ingredient at once, unlike the five-per-page detail view.
                tip.add(Component.literal(q.count() + "x ").append(name).withStyle(ok ? ChatFormatting.GREEN : ChatFormatting.GRAY));
            }
            tip.add(Tx.t(ChatFormatting.DARK_AQUA, "bench.click"));
            gg.renderComponentTooltip(font, tip, mouseX, mouseY);
            return;
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        int px = panelX();
        // Only a left click in the library view can pick a row; all other clicks go to the default
        // handling.
        if (button == 0 && open && selected < 0) {
            if (mx >= px && mx < px + PANEL_W)
                for (int row = 0; row < ROWS; row++) {
                    int vi = scroll + row;
                    if (vi >= vis.size()) break;
                    int ry = topPos + 16 + row * ROW_H;
                    if (my >= ry && my < ry + ROW_H) {
                        // Stores the underlying recipe index from vis, so the selection holds even
                        // if the filter changes later.
                        selected = vis.get(vi);
                        page = 0;
                        sync();
                        return true;
                    }
                }
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        if (open && selected < 0 && mx >= panelX() && mx < panelX() + PANEL_W) {
            // Moves one row per wheel notch, up lowering scroll; no clamping happens here, so
            // renderBg limits it on the next frame.
            scroll -= (int) Math.signum(dy);
            return true;
        }
        return super.mouseScrolled(mx, my, dx, dy);
    }
}
