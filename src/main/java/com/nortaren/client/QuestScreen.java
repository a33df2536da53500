/*
 * Shows the player's current quest from the client copy of the data in ClientData.DATA: its name,
 * description, progress for each objective and reward. It also lets the player accept, deliver or
 * complete the quest. init builds the buttons, and refresh sets which ones are visible and
 * clickable, once in init and again on every tick. Button presses only send a DoctorActionPayload
 * to the server, so the screen shows a change only after the synced data is updated. The back
 * button returns to DoctorScreen.
 */
package com.nortaren.client;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.logic.Quests;
import com.nortaren.net.DoctorActionPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/** Tela de missões: progresso por objetivo + recompensa. */
public class QuestScreen extends Screen {

    public QuestScreen() { super(Tx.t("quest.title")); }

    /**
     * The panel is 270 wide, so subtracting 135 from the screen centre centres it horizontally.
     */
    private int px() { return width / 2 - 135; }
    /**
     * Centres the 250-tall panel vertically but never above y = 2; a window 200 high gives
     * (200-250)/2 = -25, which is raised to 2.
     */
    private int py() { return Math.max(2, (height - 250) / 2); }

    private Button accept, deliver, complete;

    @Override
    protected void init() {
        int cx = width / 2, top = py();
        // Accept and deliver have the same bounds, and refresh shows one or the other depending on
        // qOn.
        accept = addRenderableWidget(Button.builder(Tx.t("quest.btn.accept"),
                b -> send(0)).bounds(cx - 120, top + 226, 110, 20).build());
        deliver = addRenderableWidget(Button.builder(Tx.t("quest.btn.deliver"),
                b -> send(1)).bounds(cx - 120, top + 226, 110, 20).build());
        complete = addRenderableWidget(Button.builder(Tx.t("quest.btn.complete"),
                b -> send(2)).bounds(cx + 2, top + 226, 118, 20).build());
        addRenderableWidget(Button.builder(Tx.t("doc.btn.back"),
                b -> Minecraft.getInstance().setScreen(new DoctorScreen()))
                .bounds(px() + 6, top + 6, 50, 16).build());
        refresh();
    }

    private static void send(int code) {
        // Quest actions reuse the doctor payload with a negative id: accept (0) becomes -20000,
        // deliver -20001 and complete -20002.
        PacketDistributor.sendToServer(new DoctorActionPayload(-(20000 + code)));
    }

    private void refresh() {
        SandevistanData d = ClientData.DATA;
        Quests.Quest q = Quests.current(d);
        accept.visible = q != null && !d.qOn;
        deliver.visible = q != null && d.qOn;
        complete.visible = q != null && d.qOn;
        // Complete is visible during an active quest but is clickable only once Quests.done
        // reports that every objective is met.
        complete.active = q != null && d.qOn && Quests.done(d, q);
    }

    @Override public void tick() { refresh(); }
    @Override public boolean isPauseScreen() { return false; }

    private static int count(Item item) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return 0;
        int n = 0;
        // Adds up the counts of all matching stacks in the main inventory list, so stacks of 64,
        // 64, 64 and 10 give 202.
        for (ItemStack s : mc.player.getInventory().items) if (s.is(item)) n += s.getCount();
        return n;
    }

    private static String time(int seconds) {
        // Formats seconds as m:ss, so 125 becomes 2:05; minutes are not capped and 3600 gives
        // 60:00.
        return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
    }

    @Override
    public void renderBackground(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(gg, mouseX, mouseY, partialTick);
        int cx = width / 2, x0 = px(), top = py();
        SandevistanData d = ClientData.DATA;

        gg.fill(x0, top, x0 + 270, top + 250, 0xD0101214);
        gg.fill(x0, top, x0 + 270, top + 2, 0xFFFF2040);
        gg.drawCenteredString(font, Tx.t("quest.title"), cx, top + 8, 0xFF5566);
        gg.drawCenteredString(font, Tx.t("quest.current", romano(d.licence)), cx, top + 24, 0x33CCFF);

        Quests.Quest q = Quests.current(d);
        if (q == null) {
            gg.drawCenteredString(font, Tx.t("quest.all"), cx, top + 110, 0x55FF55);
            return;
        }
        gg.drawCenteredString(font, Tx.t("quest.name." + q.tier()), cx, top + 40, 0xFFFFFF);
        gg.drawWordWrap(font, Tx.t("quest.desc." + q.tier()), x0 + 10, top + 54, 250, 0xAAAAAA);

        int y = top + 86;
        for (int i = 0; i < q.objs().size(); i++) {
            Quests.Obj o = q.objs().get(i);
            // Before the quest is accepted, progress reads as 0 whatever qp holds.
            int prog = d.qOn ? d.qp[i] : 0;
            boolean ok = prog >= o.target();
            gg.drawString(font, o.label(), x0 + 10, y, ok ? 0x55FF55 : 0xDDDDDD, false);
            String txt;
            if (o.kind() == Quests.Kind.ACTIVE) {
                // ACTIVE objectives count seconds, so both sides are shown as times; progress is
                // clamped so the text never exceeds the target.
                txt = time(Math.min(prog, o.target())) + "/" + time(o.target());
            } else {
                txt = Math.min(prog, o.target()) + "/" + o.target();
            }
            // The inventory count is added only while an ITEM objective is active and still unmet.
            if (o.kind() == Quests.Kind.ITEM && d.qOn && !ok) {
                txt += " (" + Tx.t("quest.have", count(o.item().get())).getString() + ")";
            }
            // Right-aligns the progress text so that it ends at x0 + 260.
            gg.drawString(font, txt, x0 + 260 - font.width(txt), y, ok ? 0x55FF55 : 0x88DDFF, false);
            ClientOverlay.bar(gg, x0 + 10, y + 10, 250, 4,
                    Math.min(1f, prog / (float) o.target()), ok ? 0xFF55FF55 : 0xFF33CCFF);
            y += 20;
        }

        gg.drawCenteredString(font, Tx.t("quest.reward", q.emeralds(), q.levels(), romano(q.tier())),
                cx, top + 208, 0xFFD060);
    }

    private static String romano(int t) {
        // Tiers 1 to 3 map to Roman numerals, and any other value, including 0, shows IV.
        return switch (t) { case 1 -> "I"; case 2 -> "II"; case 3 -> "III"; default -> "IV"; };
    }
}
