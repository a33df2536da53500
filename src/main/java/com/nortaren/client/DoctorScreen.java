/*
 * Runs a client-side doctor screen with three modes: a menu, a shop, and an implant planner. In
 * the planner, the player copies inventory stacks onto free doll slots. The `placed`, tier,
 * variant and eye fields hold this plan until the install button sends it to the server as integer
 * `DoctorActionPayload` codes. `tick` re-checks the plan every tick against `ClientData.DATA` and
 * the inventory, then `refresh` recomputes button visibility and affordability. `init` rebuilds
 * the widgets for the current mode whenever `setMode` calls `rebuildWidgets`, so every mode change
 * starts from a fresh widget set.
 */
package com.nortaren.client;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.logic.ExtItem;
import com.nortaren.logic.ExtLogic;
import com.nortaren.logic.SandevistanItem;
import com.nortaren.logic.SandevistanLogic;
import com.nortaren.net.DoctorActionPayload;
import com.nortaren.registry.ModRegistries;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Doctor screen. Top menu (shop / Implants / Quests). The Implants page is a
 * doll of slots: stacks are clicked or dragged from the inventory onto a free
 * slot, then installed together; owned implants can be selected to remove or repair.
 */
public class DoctorScreen extends Screen {

    /**
     * Mode values picked by `setMode`; `init` and `renderBackground` branch on them, and any mode
     * other than MENU or IMPLANTS falls to the shop branch.
     */
    private static final int MENU = 0, IMPLANTS = 1, SHOP = 2;
    private int mode = MENU;

    // Placement space: organics 0..8, cyberware 9..27.
    private static final int TOTAL = ImplantLayout.TOTAL;
    /** implants placed on the doll but not yet installed */
    private final boolean[] placed = new boolean[TOTAL];
    /** currently selected slot (clicked or last placed) */
    private int sel = -1;
    /** variant of the placed Sandevistan */
    private int placedVar;
    /** tier the player picked per implant slot (default T1) */
    private final int[] placedTier = newTiers();
    /**
     * Every slot starts at tier 1, so a slot never placed still reports a valid tier to `itemFor`,
     * `packedTiers` and the cost sums.
     */
    private static int[] newTiers() { int[] a = new int[TOTAL]; java.util.Arrays.fill(a, 1); return a; }
    /** eye type of the placed eye implant */
    private int placedEye = 1;
    /** stack picked up from the inventory to place */
    private ItemStack carried = ItemStack.EMPTY;

    /**
     * These stay null outside the mode that creates them; `refresh` null-checks each one so it can
     * run in any mode.
     */
    private Button implantBtn, removeBtn;
    private Button repairBtn;
    private Button buy1, buy2, buy3;
    /** click-to-pick / click-to-place: a stack is on the cursor */
    private boolean carrying;
    /**
     * Cursor position of the inventory press that picked up `carried`, used by `mouseDragged` to
     * tell a drag from a click.
     */
    private double pressX, pressY;
    private boolean dragged;

    public DoctorScreen() { super(Tx.t("doc.name")); }

    /**
     * Sums matching stacks in the main inventory and the offhand only, so armor slots are not
     * counted; returns 0 when there is no player.
     */
    private static int count(net.minecraft.world.item.Item item) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.player == null) return 0;
        int n = 0;
        for (ItemStack s : mc.player.getInventory().items) if (s.is(item)) n += s.getCount();
        for (ItemStack s : mc.player.getInventory().offhand) if (s.is(item)) n += s.getCount();
        return n;
    }

    /** In creative no emerald or item check applies. */
    private static boolean creative() {
        // Creative is read from the `instabuild` ability; it lets `refresh`, `tick` and the cost
        // labels skip every emerald and item count.
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        return mc.player != null && mc.player.getAbilities().instabuild;
    }

    /** slots 9.. are cyberware */
    private static boolean isExt(int s) { return s >= 9; }
    /**
     * Maps doll slot 9..27 to cyberware index 0..18, e.g. slot 17 becomes index 8.
     */
    private static int extIdx(int s) { return s - 9; }
    /**
     * Cyberware counts as owned when its stored tier is nonzero; organic slots ask the data's
     * `has`.
     */
    private static boolean owned(int s) { return isExt(s) ? ClientData.DATA.ext[extIdx(s)] != 0 : ClientData.DATA.has(s); }

    /** the slot's real item at the currently picked tier (eye type too, for cyberware) */
    private net.minecraft.world.item.Item itemFor(int slot) {
        // Only organic slot 0 carries a Sandevistan variant; the other organic slots ask for
        // variant 0.
        if (isExt(slot)) return ModRegistries.extItem(extIdx(slot), placedTier[slot], placedEye);
        return SandevistanLogic.implantItem(slot, slot == 0 ? sandVar() : 0, placedTier[slot]);
    }

    /** tiers of slots 0..8, two bits per slot (tier - 1) */
    private int packedTiers() {
        // Slot 0 is always packed, other slots only when they have tiers. Example: slot 0 at tier
        // 3 gives 2, and slot 2 at tier 2 adds 1 << 4 = 16, for 18 in total; all nine slots fill
        // the low 18 bits.
        int packed = 0;
        for (int s = 0; s < 9; s++)
            if (SandevistanData.slotHasTiers(s) || s == 0)
                packed |= ((placedTier[s] - 1) << (2 * s));
        return packed;
    }

    /** pending organic implants as a bitmask of slots */
    private int pendingMask() {
        // Bit s is set for each organic slot that is placed and not yet owned, e.g. slots 0 and 2
        // give 0b101 = 5.
        int mask = 0;
        for (int s = 0; s < 9; s++)
            if (placed[s] && !ClientData.DATA.has(s)) mask |= (1 << s);
        return mask;
    }
    private int pendingExt() {
        int n = 0;
        // Counts placed cyberware indices 0..18 whose stored tier is still 0.
        for (int e = 0; e < 19; e++) if (placed[9 + e] && ClientData.DATA.ext[e] == 0) n++;
        return n;
    }

    /**
     * Total pending implants across both ranges; `refresh` shows the install button only while
     * this is above 0.
     */
    private int pendingCount() { return Integer.bitCount(pendingMask()) + pendingExt(); }

    /**
     * Organic prices come from `slotPrice` with the placed variant and tier. Cyberware prices use
     * `extCost` with the slot's tier and the placed eye type. Only implants that are not yet owned
     * are summed, matching what the install button sends.
     */
    private int totalCost() {
        int sum = 0;
        for (int s = 0; s < 9; s++)
            if ((pendingMask() & (1 << s)) != 0) sum += SandevistanData.slotPrice(s, placedVar, placedTier[s]);
        for (int e = 0; e < 19; e++) {
            int s = 9 + e;
            if (placed[s] && ClientData.DATA.ext[e] == 0)
                sum += SandevistanData.extCost(e, placedTier[s], placedEye);
        }
        return sum;
    }

    /** load the queued implants would add - load-bar preview */
    private float pendingLoad() {
        // Same pending selection as `totalCost`. Slot 0 uses the variant-aware `sandLoad`, other
        // organic slots use `loadOf`, and cyberware uses `extLoad`.
        float sum = 0;
        int mask = pendingMask();
        for (int s = 0; s < 9; s++)
            if ((mask & (1 << s)) != 0)
                sum += s == 0 ? SandevistanData.sandLoad(placedVar, placedTier[s])
                        : SandevistanData.loadOf(s, placedTier[s]);
        for (int e = 0; e < 19; e++) {
            int s = 9 + e;
            if (placed[s] && ClientData.DATA.ext[e] == 0)
                sum += SandevistanData.extLoad(e, placedTier[s], placedEye);
        }
        return sum;
    }

    private int sandVar() { return placedVar; }

    /**
     * Decides whether a stack may go in a slot; empty stacks never fit.
     */
    private boolean fits(int slot, ItemStack st) {
        if (st.isEmpty()) return false;
        if (isExt(slot)) {
            // A cyberware stack fits by its own slot number. Indices 0 and 1 both take items whose
            // slot is 0, 8 and 9 both take 8, and 11 and 12 both take 11; every other index needs
            // an exact match.
            if (!(st.getItem() instanceof ExtItem x)) return false;
            int e = extIdx(slot);
            return switch (e) {
                case 0, 1 -> x.slot() == 0;
                case 8, 9 -> x.slot() == 8;                     // mantis, both sides
                case 11, 12 -> x.slot() == 11;
                default -> x.slot() == e;
            };
        }
        // Slot 0 takes any stack that `variantOf` recognises as a Sandevistan, i.e. a result of 0
        // or more.
        if (slot == 0) return SandevistanLogic.variantOf(st) >= 0;
        // Untiered organic slots need the exact single item; tiered ones accept the variant-0 item
        // of tier 1, 2 or 3.
        if (!SandevistanData.slotHasTiers(slot)) return st.is(SandevistanLogic.implantItem(slot));
        for (int t = 1; t <= 3; t++)
            if (st.is(SandevistanLogic.implantItem(slot, 0, t))) return true;
        return false;
    }

    /**
     * A slot is free only when it is neither owned nor already holding a pending placement.
     */
    private boolean freeSlot(int slot) { return !owned(slot) && !placed[slot]; }

    /**
     * Scans all TOTAL slots; used to decide whether a stack may be picked up, whether it glows,
     * and whether `tick` keeps it carried.
     */
    private boolean fitsAnyFree(ItemStack st) {
        for (int s = 0; s < TOTAL; s++)
            if (fits(s, st) && freeSlot(s)) return true;
        return false;
    }

    /**
     * The implant planner needs a larger panel (360x326) than the menu and shop (270x200).
     */
    private int panelW() { return mode == IMPLANTS ? 360 : 270; }
    private int px() { return width / 2 - panelW() / 2; }
    private int panelH() { return mode == IMPLANTS ? 326 : 200; }
    /**
     * For example, a 300-pixel-tall window with the 326 implant panel gives -13, which is clamped
     * to 2.
     */
    private int py() { return Math.max(2, (height - panelH()) / 2); } // never above the top edge

    @Override
    protected void init() {
        // All widget positions derive from the horizontal centre and the clamped panel top.
        int cx = width / 2, top = py();
        // Clears every button field first, because `init` runs again on each rebuild and a mode
        // that does not create a button must leave it null for `refresh`.
        implantBtn = null; removeBtn = null; repairBtn = null; buy1 = null; buy2 = null; buy3 = null;
        if (mode == MENU) {
            addRenderableWidget(Button.builder(Tx.t("doc.menu.shop"),
                    b -> setMode(SHOP)).bounds(cx - 80, top + 70, 160, 22).build());
            addRenderableWidget(Button.builder(Tx.t("doc.menu.implants"),
                    b -> setMode(IMPLANTS)).bounds(cx - 80, top + 98, 160, 22).build());
            addRenderableWidget(Button.builder(Tx.t("doc.menu.quests"),
                    b -> net.minecraft.client.Minecraft.getInstance().setScreen(new QuestScreen()))
                    .bounds(cx - 80, top + 126, 160, 22).build());
            addRenderableWidget(Button.builder(Tx.t("btn.close"), b -> onClose()).bounds(cx - 80, top + 160, 160, 20).build());
        } else if (mode == IMPLANTS) {
            // One packet carries all pending organic implants as 100 + (packedTiers << 12) + (mask
            // << 3) + variant. For example, mask 5 with variant 1 and every tier 1 gives 100 + 0 +
            // 40 + 1 = 141. Each pending cyberware piece then goes in its own packet.
            implantBtn = addRenderableWidget(Button.builder(Tx.t("doc.btn.implant"), b -> {
                int mask = pendingMask();
                if (mask != 0) PacketDistributor.sendToServer(new DoctorActionPayload(
                        100 + (packedTiers() << 12) + (mask << 3) + sandVar()));
                for (int e = 0; e < 19; e++) {
                    int s = 9 + e;
                    if (placed[s] && ClientData.DATA.ext[e] == 0)
                        PacketDistributor.sendToServer(new DoctorActionPayload(ExtLogic.installCode(e, placedTier[s],
                                e == 5 ? placedEye : 0)));
                }
            }).bounds(cx - 37, top + 212, 74, 20).build());
            // Cyberware is removed with the `removeCode` of its index, and an organic slot with
            // code 20 plus the slot, e.g. slot 3 sends 23.
            removeBtn = addRenderableWidget(Button.builder(Tx.t("doc.btn.remove"), b -> {
                if (sel >= 0 && isExt(sel))
                    PacketDistributor.sendToServer(new DoctorActionPayload(ExtLogic.removeCode(extIdx(sel))));
                else if (sel >= 0) PacketDistributor.sendToServer(new DoctorActionPayload(20 + sel));
            }).bounds(cx - 50, top + 212, 100, 20).build());
            repairBtn = addRenderableWidget(Button.builder(Tx.t("doc.btn.repair"), b -> {
                // Only a selected mantis slot yields a side of 0 or more, so clicks on other
                // selections send nothing.
                int side = mantisSide(sel);
                if (side >= 0) PacketDistributor.sendToServer(new DoctorActionPayload(ExtLogic.repairCode(side)));
            }).bounds(cx + 54, top + 212, 80, 20).build());
            addRenderableWidget(Button.builder(Tx.t("doc.btn.back"), b -> setMode(MENU)).bounds(px() + 6, top + 6, 50, 16).build());
        } else {
            // Each buy button sends a fixed code: 3, 4 or 5 for the three shop rows in order.
            buy1 = addRenderableWidget(Button.builder(Tx.t("doc.btn.buy"),
                    b -> PacketDistributor.sendToServer(new DoctorActionPayload(3))).bounds(cx + 50, top + 62, 60, 20).build());
            buy2 = addRenderableWidget(Button.builder(Tx.t("doc.btn.buy"),
                    b -> PacketDistributor.sendToServer(new DoctorActionPayload(4))).bounds(cx + 50, top + 98, 60, 20).build());
            buy3 = addRenderableWidget(Button.builder(Tx.t("doc.btn.buy"),
                    b -> PacketDistributor.sendToServer(new DoctorActionPayload(5))).bounds(cx + 50, top + 134, 60, 20).build());
            addRenderableWidget(Button.builder(Tx.t("doc.btn.back"), b -> setMode(MENU)).bounds(px() + 6, top + 6, 50, 16).build());
        }
        // Runs after the widgets exist, so visibility and active states are right from the first
        // frame.
        refresh();
    }

    /** 0 or 1 - the mantis side of the selected slot, -1 if it is no mantis */
    private int mantisSide(int s) { return (s >= 0 && isExt(s)) ? (extIdx(s) == 8 ? 0 : extIdx(s) == 9 ? 1 : -1) : -1; }
    /**
     * Turns a mantis side back into cyberware index 8 or 9 for the tier lookup.
     */
    private int repairSlot(int side) { return side == 0 ? 8 : 9; }

    private ItemStack[] repairCostOf(int side) {
        int slot = repairSlot(side);
        // The repair price depends on the installed tier of that mantis side.
        return ExtLogic.repairCost(ClientData.DATA.extTier(slot));
    }

    /**
     * Every cost stack must be covered by the counted inventory and offhand totals; an empty cost
     * list is affordable.
     */
    private boolean canAffordRepair(int side) {
        for (ItemStack c : repairCostOf(side))
            if (count(c.getItem()) < c.getCount()) return false;
        return true;
    }

    /**
     * Dropping the carried stack keeps a pick-up from leaking into another mode; `rebuildWidgets`
     * re-runs `init` for the new layout.
     */
    private void setMode(int m) { mode = m; carrying = false; carried = ItemStack.EMPTY; rebuildWidgets(); }

    private void refresh() {
        SandevistanData d = ClientData.DATA;
        if (implantBtn != null) {
            implantBtn.visible = pendingCount() > 0;
            // Enabled in creative, or when the emeralds held reach the summed price of everything
            // pending.
            implantBtn.active = creative() || count(Items.EMERALD) >= totalCost();
        }
        if (removeBtn != null) {
            removeBtn.visible = sel >= 0 && owned(sel);
            // Beside a shown implant button, remove moves to its left so the two never overlap.
            removeBtn.setX(width / 2 - (implantBtn.visible ? 141 : 50));
            // Cyberware can always be removed. Slot 0 needs the data's `active` flag to be off,
            // slot 3 needs `chips()` to be 0, and other organic slots are always allowed.
            removeBtn.active = sel < 0 || isExt(sel) || (sel == 0 ? !d.active : sel != 3 || d.chips() == 0);
        }
        if (repairBtn != null) {
            int side = mantisSide(sel);
            repairBtn.visible = side >= 0 && owned(sel);
            // Repair needs a mantis side below the 1000 maximum durability and either creative or
            // the full repair cost.
            repairBtn.active = side >= 0 && d.mantisDur[side] < 1000
                    && (creative() || canAffordRepair(side));
        }
        // Each shop button is enabled only when the emeralds held reach that row's price, unless
        // in creative.
        if (buy1 != null) buy1.active = creative() || count(Items.EMERALD) >= SandevistanLogic.STABILIZER_PRICE;
        if (buy2 != null) buy2.active = creative() || count(Items.EMERALD) >= SandevistanLogic.IMMUNO_PRICE;
        if (buy3 != null) buy3.active = creative() || count(Items.EMERALD) >= SandevistanLogic.PILL_PRICE;
    }

    @Override
    public void tick() {
        // Slots are scanned in index order, so when stock is short the lower slots keep their
        // placement.
        SandevistanData d = ClientData.DATA;
        // drop placements already owned, or beyond what the player actually has
        // (counted per item)
        java.util.Map<net.minecraft.world.item.Item, Integer> used = new java.util.HashMap<>();
        for (int s = 0; s < TOTAL; s++) {
            if (!placed[s]) continue;
            if (owned(s)) { placed[s] = false; continue; }
            // Creative skips the stock check, so its placements are dropped only once they become
            // owned.
            if (creative()) continue;
            net.minecraft.world.item.Item it = itemFor(s);
            int u = used.getOrDefault(it, 0);
            if (count(it) <= u) placed[s] = false;     // player lacks this one
            else used.put(it, u + 1);
        }
        // A selection is kept only while its slot is still pending or owned.
        if (sel >= 0 && !placed[sel] && !owned(sel)) sel = -1;
        // A carried stack that no longer fits any free slot is dropped, e.g. after another
        // placement took its last free slot.
        if (!carried.isEmpty() && !fitsAnyFree(carried)) { carrying = false; carried = ItemStack.EMPTY; }
        refresh();
    }

    @Override
    public boolean isPauseScreen() { return false; }

    private int slotX(int slot) { return ImplantLayout.x(slot, width / 2); }
    private int slotY(int slot) { return ImplantLayout.y(slot, py()); }
    private int slotAt(double mx, double my) { return ImplantLayout.slotAt(mx, my, width / 2, py()); }
    /** the player's inventory, drawn as the vanilla 3x9 + hotbar grid */
    private int invX() { return width / 2 - 81; }
    private int invY() { return py() + 242; }
    /**
     * Returns a player inventory index, or -1 outside the grid. The three main rows cover 0..53
     * pixels below `invY` and map to 9 + row * 9 + column; for example, 20 pixels down in column 2
     * gives 9 + 9 + 2 = 20. After a 4-pixel gap, the hotbar row at 58..75 maps to 0..8.
     */
    private int invIndexAt(double mx, double my) {
        int ix = (int) Math.floor((mx - invX()) / 18);
        if (ix < 0 || ix > 8 || mx < invX()) return -1;
        double ry = my - invY();
        if (ry >= 0 && ry < 54) return 9 + (int) (ry / 18) * 9 + ix;          // main rows
        if (ry >= 58 && ry < 76) return ix;                                   // hotbar
        return -1;
    }
    /**
     * Index -1 and a missing player both give the empty stack, so callers can pass `invIndexAt`
     * results straight in.
     */
    private ItemStack invStack(int idx) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        return mc.player != null && idx >= 0 ? mc.player.getInventory().getItem(idx) : ItemStack.EMPTY;
    }

    /** drops the carried stack in the slot under the cursor, if it fits */
    private void dropOn(double mx, double my) {
        int s = slotAt(mx, my);
        if (s >= 0 && fits(s, carried) && freeSlot(s)) {
            if (s == 0) placedVar = SandevistanLogic.variantOf(carried);
            if (isExt(s) && carried.getItem() instanceof ExtItem x) {
                placedTier[s] = x.tier();
                // The eye type is taken only for cyberware index 5, the one slot whose install
                // code carries it.
                if (extIdx(s) == 5) placedEye = x.eyeType();
            } else {
                // A Sandevistan item gives its own tier, other tiered organic slots read
                // `tierOfStack`, and everything else is tier 1.
                placedTier[s] = s == 0 && carried.getItem() instanceof SandevistanItem si ? si.tier()
                        : !isExt(s) && SandevistanData.slotHasTiers(s) ? SandevistanLogic.tierOfStack(carried) : 1;
            }
            placed[s] = true;
            sel = s;
        }
        carrying = false;
        carried = ItemStack.EMPTY;
        refresh();
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (mode == IMPLANTS && button == 0) {
            if (carrying) { dropOn(mx, my); return true; }
            int s = slotAt(mx, my);
            if (s >= 0) {
                if (placed[s]) { // pending: a click cancels the placement
                    placed[s] = false;
                    if (sel == s) sel = -1;
                } else if (owned(s)) {
                    sel = s;
                }
                refresh();
                return true;
            }
            // press an inventory stack: click picks it up, a held drag places it
            int idx = invIndexAt(mx, my);
            if (idx >= 0 && fitsAnyFree(invStack(idx))) {
                carrying = true;
                // A copy is carried, so the inventory is untouched; the placement is only a plan
                // that `tick` keeps checking against real counts.
                carried = invStack(idx).copy();
                pressX = mx; pressY = my; dragged = false;
                return true;
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        // A move of more than 4 pixels in summed x and y distance from the press turns the pick-up
        // into a drag.
        if (carrying && Math.abs(mx - pressX) + Math.abs(my - pressY) > 4) dragged = true;
        return super.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        // Only a drag drops on release. After a plain click the stack stays on the cursor until
        // the next click places it.
        if (mode == IMPLANTS && carrying && button == 0 && dragged) { dropOn(mx, my); return true; }
        return super.mouseReleased(mx, my, button);
    }

    @Override
    public void renderBackground(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        // The panel and mode content are drawn here, under the widgets that `render` draws
        // afterwards through `super.render`.
        super.renderBackground(gg, mouseX, mouseY, partialTick);
        int cx = width / 2, x0 = px(), top = py(), h = panelH();
        gg.fill(x0, top, x0 + panelW(), top + h, 0xD0101214);
        gg.fill(x0, top, x0 + panelW(), top + 2, 0xFFFF2040);
        gg.drawCenteredString(font, Tx.t("doc.name"), cx, top + 8, 0xFF5566);

        if (mode == MENU) {
            gg.drawCenteredString(font, Tx.t("doc.menu.title"), cx, top + 40, 0xDDDDDD);
        } else if (mode == IMPLANTS) {
            drawImplants(gg, cx, top, mouseX, mouseY);
        } else {
            drawShop(gg, cx, top);
        }
    }

    /**
     * Tooltip keys for empty organic slots 0..8, indexed by slot.
     */
    private static final String[] SLOT_KEYS = {
            "slot.back", "slot.armr", "slot.arml", "slot.neural", "slot.bone",
            "slot.nerve", "slot.heart", "slot.legr", "slot.legl"};

    /** tier shown on a slot: the owned implant's true tier, else the placed one */
    private int shownTier(int slot) {
        // Owned cyberware shows its stored tier, which is nonzero exactly when it is installed.
        if (isExt(slot))
            return ClientData.DATA.ext[extIdx(slot)] != 0
                    ? ClientData.DATA.ext[extIdx(slot)] : placedTier[slot];
        return ClientData.DATA.has(slot) ? ClientData.DATA.tierOf(slot) : placedTier[slot];
    }

    /** eye type shown on the slot: the installed one, else the placed one */
    private int shownEye() {
        // The installed eye type wins only while cyberware index 5 is installed.
        return ClientData.DATA.ext[5] != 0 ? ClientData.DATA.eyeType : placedEye;
    }

    private ItemStack shownStack(int s) {
        if (isExt(s))
            return new ItemStack(ModRegistries.extItem(extIdx(s), shownTier(s), shownEye()));
        return new ItemStack(SandevistanLogic.implantItem(s, shownVar(s), shownTier(s)));
    }

    /**
     * Only slot 0 has a variant; it shows the installed variant once owned, otherwise the placed
     * one.
     */
    private int shownVar(int slot) {
        if (slot != 0) return 0;
        return ClientData.DATA.has(slot) ? ClientData.DATA.variant : placedVar;
    }

    private void drawImplants(GuiGraphics gg, int cx, int top, int mouseX, int mouseY) {
        SandevistanData d = ClientData.DATA;
        // Hover highlighting is computed only while a stack is carried.
        int hover = carrying ? slotAt(mouseX, mouseY) : -1; // highlight the drop target

        // doll slots (filled = owned or pending)
        for (int s = 0; s < TOTAL; s++) {
            int x = slotX(s), y = slotY(s);
            boolean on = owned(s) || placed[s];
            boolean hot = hover == s && fits(s, carried) && freeSlot(s); // fits the picked item
            // White marks the selection; green marks owned or pending slots and a valid drop
            // target under the cursor; grey marks the rest.
            int border = (s == sel) ? 0xFFFFFFFF : (on || hot) ? 0xFF39FF14 : 0xFF777777;
            gg.fill(x - 1, y - 1, x + 19, y + 19, border);
            gg.fill(x, y, x + 18, y + 18, 0xFF1A1E22);
            if (on) gg.renderItem(shownStack(s), x + 1, y + 1);
        }
        for (int g = 0; g < ImplantLayout.GROUPS.length; g++)
            gg.drawCenteredString(font, Tx.t(ImplantLayout.GROUPS[g].key()),
                    ImplantLayout.labelX(g, cx), ImplantLayout.labelY(g, top), 0xAAAAAA);

        // status box
        boolean preview = pendingCount() > 0;
        int ms = mantisSide(sel);
        if (preview) {
            gg.drawCenteredString(font, Tx.t("doc.hurt", 3), cx, top + 176, 0xFF8888);
        } else if (ms >= 0 && owned(sel)) {
            int dur = d.mantisDur[ms];
            gg.drawCenteredString(font, Tx.t("mantis.dur", dur, 1000), cx, top + 176,
                    dur <= 0 ? 0xFF5555 : dur < 250 ? 0xFFAA33 : 0x55FF55);
            if (dur < 1000) {
                gg.drawString(font, Tx.t("mantis.cost"), cx - 172, top + 216, 0xAAAAAA);
                // The cost items start 4 pixels after the label, and each item with its count
                // takes 36 pixels.
                int ix = cx - 172 + font.width(Tx.t("mantis.cost")) + 4;
                for (ItemStack c : repairCostOf(ms)) {
                    gg.renderItem(c, ix, top + 211);
                    boolean ok = creative() || count(c.getItem()) >= c.getCount();
                    gg.drawString(font, "x" + c.getCount(), ix + 17, top + 216, ok ? 0x55FF55 : 0xFF5555);
                    ix += 36;
                }
            }
        } else if (sel >= 0 && owned(sel)) {
            gg.drawCenteredString(font, Tx.t("screen.implanted"), cx, top + 176, 0x55FF55);
        } else {
            gg.drawCenteredString(font, Tx.t("doc.place"), cx, top + 176, 0xDDDDDD);
        }

        // load bar
        float cap = d.capacity(), add = pendingLoad();
        // With something pending, the text shows the current and projected load; it turns orange
        // once the projected load passes the data's threshold.
        gg.drawCenteredString(font, add > 0
                        ? Tx.t("load.preview", Math.round(cap), Math.round(cap + add)) : Tx.t("load.title", Math.round(cap)),
                cx, top + 187, (cap + add > d.loadThreshold()) ? 0xFFAA33 : 0x88FFAA);
        // The bar treats 100 as full.
        ClientOverlay.bar(gg, cx - 100, top + 198, 200, 9, cap / 100.0F,
                ClientOverlay.loadColor(cap));
        if (add > 0) { // preview of what this purchase adds
            // Both ends are clamped to the bar's end. For example, a capacity of 40 with 25
            // pending gives a white segment from 80 to 130 pixels into the 200-pixel bar.
            int x1 = cx - 100 + (int) (200 * Math.min(1f, cap / 100.0F));
            int x2 = cx - 100 + (int) (200 * Math.min(1f, (cap + add) / 100.0F));
            gg.fill(x1, top + 198, x2, top + 207, 0xCCFFFFFF);
        }

        // The emerald total turns red when it cannot be paid outside creative.
        if (preview) {
            gg.renderItem(new ItemStack(Items.EMERALD), cx + 42, top + 214);
            boolean ok = creative() || count(Items.EMERALD) >= totalCost();
            gg.drawString(font, "x" + totalCost(), cx + 62, top + 219, ok ? 0x55FF55 : 0xFF5555);
        }

        // the player's inventory below, vanilla 3x9 + hotbar grid
        int ix = invX(), iy = invY();
        // Drawn with the same offsets and index formula that `invIndexAt` decodes, so clicks land
        // on the slot that was drawn.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                drawInvSlot(gg, ix + c * 18, iy + r * 18, 9 + r * 9 + c);
        for (int c = 0; c < 9; c++) drawInvSlot(gg, ix + c * 18, iy + 58, c);
    }

    private void drawInvSlot(GuiGraphics gg, int x, int y, int idx) {
        ItemStack st = invStack(idx);
        // The green frame marks stacks that `mouseClicked` would let the player pick up.
        boolean glow = fitsAnyFree(st); // an implant that fits a free slot
        gg.fill(x, y, x + 18, y + 18, glow ? 0xFF39FF14 : 0xFF3A3F44);
        gg.fill(x + 1, y + 1, x + 17, y + 17, 0xFF1A1E22);
        if (!st.isEmpty()) {
            gg.renderItem(st, x + 1, y + 1);
            gg.renderItemDecorations(font, st, x + 1, y + 1);
        }
    }

    private void drawShop(GuiGraphics gg, int cx, int top) {
        // The emerald count is read once for the header; each row rechecks it for its own price
        // colour.
        int have = count(Items.EMERALD);
        gg.renderItem(new ItemStack(Items.EMERALD), cx - 120, top + 28);
        gg.drawString(font, Tx.t("doc.shop.have", have), cx - 98, top + 33, 0x55FF55);

        shopRow(gg, cx, top + 60, new ItemStack(ModRegistries.ESTABILIZADOR.get()), SandevistanLogic.STABILIZER_PRICE);
        shopRow(gg, cx, top + 96, new ItemStack(ModRegistries.IMUNOSSUPRESSOR.get()), SandevistanLogic.IMMUNO_PRICE);
        // The pill row shows a stack of `PILL_COUNT` items, with its count drawn by the
        // decorations.
        shopRow(gg, cx, top + 132, new ItemStack(ModRegistries.PILULA.get(), SandevistanLogic.PILL_COUNT), SandevistanLogic.PILL_PRICE);
    }

    /**
     * The price is red when the emeralds held fall short, except in creative.
     */
    private void shopRow(GuiGraphics gg, int cx, int y, ItemStack stack, int price) {
        gg.fill(cx - 124, y - 4, cx + 124, y + 28, 0x60000000);
        gg.renderItem(stack, cx - 118, y + 2);
        gg.renderItemDecorations(font, stack, cx - 118, y + 2);
        gg.drawString(font, stack.getHoverName(), cx - 96, y + 2, 0xFFFFFF);
        gg.renderItem(new ItemStack(Items.EMERALD), cx - 96, y + 12);
        gg.drawString(font, "x" + price, cx - 77, y + 17, (count(Items.EMERALD) < price && !creative()) ? 0xFF5555 : 0x55FF55);
    }

    @Override
    public void render(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        super.render(gg, mouseX, mouseY, partialTick);
        if (mode != IMPLANTS) return;
        if (carrying) { // the picked item follows the cursor
            gg.renderItem(carried, mouseX - 8, mouseY - 8);
            return;
        }
        int s = slotAt(mouseX, mouseY);
        if (s >= 0 && (placed[s] || owned(s))) {
            gg.renderTooltip(font, shownStack(s), mouseX, mouseY);
            return;
        }
        if (s >= 0) {
            // Empty cyberware slots take their name key from the index, e.g. `ext.slot.8` for doll
            // slot 17.
            gg.renderTooltip(font, isExt(s) ? Tx.t("ext.slot." + extIdx(s)) : Tx.t(SLOT_KEYS[s]), mouseX, mouseY);
            return;
        }
        int idx = invIndexAt(mouseX, mouseY);
        ItemStack st = invStack(idx);
        if (!st.isEmpty()) gg.renderTooltip(font, st, mouseX, mouseY);
    }
}
