package com.nortaren.client;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.logic.SandevistanLogic;
import com.nortaren.net.ActionPayload;
import com.nortaren.registry.ModRegistries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Horizontal selector bar for the abilities you have installed: {@link ModKeys#SELECT} shows the
 *  bar, SCROLL cycles, {@link ModKeys#USE} fires the highlighted ability. */
@EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
public final class AbilityWheel {
    /**
     * Static holder for the wheel's state and event handlers; never instantiated.
     */
    private AbilityWheel() {}

    /**
     * One bar entry: the icon drawn in the slot, the label shown above the bar, and the action run
     * when USE fires it.
     */
    public record Ability(ItemStack icon, Component name, Runnable use) {}

    /**
     * Index into the list from list(). It may fall outside the list after installed parts change,
     * so every read goes through wrapSel or floorMod first.
     */
    private static int selected;
    private static long showUntil; // keep the bar visible for 2.5s after the last interaction

    /** Build the list of installed abilities from the client-synced {@link ClientData}. */
    public static List<Ability> list() {
        // Entry order here is slot order on the bar. Adding or reordering an entry moves what an
        // existing selected index points at.
        SandevistanData d = ClientData.DATA;
        List<Ability> out = new ArrayList<>();
        // The Sandevistan implant itself.
        if (d.implanted) {
            ItemStack st = new ItemStack(SandevistanLogic.implantItem(0, d.variant, 1));
            out.add(new Ability(st, st.getHoverName(), () -> PacketDistributor.sendToServer(new ActionPayload(0))));
        }
        if (d.extTier(4)  != 0) { ItemStack st = new ItemStack(ModRegistries.extItem(4, d.ext[4], 0));
            out.add(new Ability(st, st.getHoverName(), () -> PacketDistributor.sendToServer(new ActionPayload(20)))); }
        if (d.eye() != 0) {
            // ONE entry for the eye: zoom eyes toggle zoom locally, the others send their action to
            // the server. Toggleable eyes show their on/off state in the name.
            ItemStack st = new ItemStack(ModRegistries.extItem(5, d.ext[5], d.eyeType));
            // eye() 1 is treated as zoom, 2 and 4 get an on/off suffix, and any other non-zero
            // value shows the plain name.
            boolean zoom = d.eye() == 1, tog = d.eye() == 2 || d.eye() == 4;
            Component en = st.getHoverName();
            if (zoom) en = en.copy().append(" ").append(Tx.t(ExtClient.zoomToggle ? "wheel.on" : "wheel.off"));
            else if (tog) en = en.copy().append(" ").append(Tx.t(d.eyeOn ? "wheel.on" : "wheel.off"));
            out.add(new Ability(st, en, () -> {
                // Reads ClientData.DATA when USE is pressed, not the d captured when the list was
                // built.
                if (ClientData.DATA.eye() == 1) ExtClient.zoomToggle = !ExtClient.zoomToggle; // zoom click-toggle
                else PacketDistributor.sendToServer(new ActionPayload(21));
            }));
        }
        // Mantis Blades — ONE entry for whichever arm is installed, with its on/off state.
        int mr = d.extTier(8), ml = d.extTier(9);
        if (mr != 0 || ml != 0) {
            ItemStack st = new ItemStack(mr != 0 ? ModRegistries.extItem(8, d.ext[8], 0)
                                                 : ModRegistries.extItem(9, d.ext[9], 0));
            Component en = st.getHoverName().copy()
                    .append(" ").append(Tx.t(d.mantisOn ? "wheel.on" : "wheel.off"));
            out.add(new Ability(st, en, () -> PacketDistributor.sendToServer(new ActionPayload(23))));
        }
        // Katana — ONE entry for either arm (like Mantis).
        int cr = d.extTier(11), cl = d.extTier(12);
        if (cr != 0 || cl != 0) {
            ItemStack st = new ItemStack(cr != 0 ? ModRegistries.extItem(11, cr, 0) : ModRegistries.extItem(12, cl, 0));
            out.add(new Ability(st, st.getHoverName(), () -> PacketDistributor.sendToServer(new ActionPayload(24))));
        }
        if (d.extTier(10) != 0) { ItemStack st = new ItemStack(ModRegistries.extItem(10, d.ext[10], 0));
            // Toggle state in the name (same as Mantis).
            Component en = st.getHoverName().copy()
                    .append(" ").append(Tx.t(d.injOn ? "wheel.on" : "wheel.off"));
            out.add(new Ability(st, en, () -> PacketDistributor.sendToServer(new ActionPayload(22)))); }
        if (d.extTier(14) != 0) { ItemStack st = new ItemStack(ModRegistries.extItem(14, 1, 0));
            out.add(new Ability(st, st.getHoverName(), () -> PacketDistributor.sendToServer(new ActionPayload(25)))); }
        if (d.extTier(15) != 0) { ItemStack st = new ItemStack(ModRegistries.extItem(15, 1, 0));
            out.add(new Ability(st, st.getHoverName(), () -> PacketDistributor.sendToServer(new ActionPayload(26)))); }
        return out;
    }

    /** True while you're in a world with no screen open, SELECT is held, and you own something. */
    public static boolean holding() {
        Minecraft mc = Minecraft.getInstance();
        // The list must be non-empty, so a player with nothing installed never opens the bar and
        // the scroll wheel stays with the hotbar.
        return mc.player != null && mc.screen == null && ModKeys.SELECT.isDown() && !list().isEmpty();
    }

    @SubscribeEvent
    public static void scroll(InputEvent.MouseScrollingEvent e) {
        if (!holding()) return;
        int n = list().size();
        // Scrolling up (positive delta) moves left and wraps. With n = 3, selected 0 and delta +1,
        // floorMod(-1, 3) gives 2. n is at least 1 because holding() passed.
        selected = Math.floorMod(selected - (int) Math.signum(e.getScrollDeltaY()), n);
        showUntil = System.currentTimeMillis() + 2500;
        e.setCanceled(true); // don't also hotbar-scroll while the wheel is open
    }

    /**
     * Wraps instead of clamping. With selected 4 and n 3 it becomes 1. An empty list gives 0.
     */
    private static int wrapSel(int n) { selected = n <= 0 ? 0 : Math.floorMod(selected, n); return selected; }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post e) {
        // Drain the clicks every tick (even while the bar isn't open) so presses aren't banked
        // and fired the moment the wheel opens.
        Minecraft mc = Minecraft.getInstance();
        while (ModKeys.SELECT.consumeClick()) if (mc.screen == null) showUntil = System.currentTimeMillis() + 2500;
        // USE clicks made while a screen is open are still consumed, so they are dropped rather
        // than replayed later.
        while (ModKeys.USE.consumeClick()) {
            List<Ability> l = list();
            // SELECT need not be held: USE fires the highlighted entry even while the bar is
            // hidden.
            if (mc.screen == null && mc.player != null && !l.isEmpty()) {
                Ability a = l.get(wrapSel(l.size()));
                a.use().run();
                showUntil = System.currentTimeMillis() + 2500;
            }
        }
    }

    public static void render(GuiGraphics gg, DeltaTracker dt) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;
        List<Ability> l = list();
        // Drawn while SELECT is held, or for 2.5 s after the last select, scroll or use.
        if (l.isEmpty() || (!holding() && System.currentTimeMillis() >= showUntil)) return;
        drawBar(gg, l, wrapSel(l.size()), mc.font);
    }

    static void drawBar(GuiGraphics gg, List<Ability> l, int sel, Font font) {
        // pos holds the bar's top-left corner in GUI pixels.
        int[] pos = ClientLayout.abilPos(gg.guiWidth(), gg.guiHeight(), l.size());
        int s = 18;
        for (int i = 0; i < l.size(); i++) {
            // Slots are 18 px with a 2 px gap, so slot i starts 20 * i px to the right.
            int x = pos[0] + i * (s + 2), y = pos[1];
            boolean on = i == sel;
            // 1 px border around the slot, white on the selected one.
            gg.fill(x - 1, y - 1, x + s + 1, y + s + 1, on ? 0xFFFFFFFF : 0xFF555A60); // border
            gg.fill(x, y, x + s, y + s, on ? 0xFF2A3A44 : 0xFF1A1E22);                  // fill
            gg.renderItem(l.get(i).icon(), x + 1, y + 1);
        }
        Component name = l.get(sel).name();
        // The bar is n * 20 - 2 px wide because the last slot has no gap. Three slots give 58 px,
        // so the label is centred 29 px in and drawn 11 px above.
        gg.drawCenteredString(font, name, pos[0] + (l.size() * (s + 2) - 2) / 2, pos[1] - 11, 0xFFFFFF);
    }
}
