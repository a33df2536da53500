/*
 * Walks the client screens as a player would. It clicks widgets found by their "sandevistan."
 * label keys, or at coordinates worked out from the screen centre. It then checks the server's
 * SandevistanData, inventory counts, ClientLayout statics and the saved properties file. Ui.widget
 * finds only visible widgets, so a tab or menu must be clicked before its contents.
 */
package com.nortaren.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.Game;
import com.nortaren.bench.BenchScreen;
import com.nortaren.data.SandevistanData;
import com.nortaren.energy.EnergyScreen;
import com.nortaren.logic.SandevistanLogic;
import com.nortaren.registry.ModRegistries;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ScreensTest {
    /**
     * Places the block dx blocks along X and 2 along Z from the player, with flags 3 (update
     * neighbours and clients). The server player then uses the main-hand item on the block's top
     * face at its centre, which should open the block's screen.
     */
    static void useOn(Block block, int dx) {
        BlockPos pos = Game.at(dx, 0, 2);
        Game.level().setBlock(pos, block.defaultBlockState(), 3);
        ServerPlayer p = Game.player();
        p.gameMode.useItemOn(p, Game.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    @Test
    void implantsScreenPromptTabsButtonsAndLayoutEditor() throws Exception {
        SandevistanData d = Ui.fresh();
        d.set(1, true);
        d.chip[0] = 1;
        Game.give(ModRegistries.battery(1), 1);
        Ui.sync();
        Game.ticks(1);
        // The first J press opens GuidePromptScreen. Answering no sets guideSeen and leads on to
        // SandevistanScreen.
        Ui.key(GLFW.GLFW_KEY_J);
        assertInstanceOf(GuidePromptScreen.class, Ui.mc().screen);
        Ui.click("guide.ask.no");
        assertTrue(d.guideSeen);
        assertInstanceOf(SandevistanScreen.class, Ui.mc().screen);

        Ui.click("tab.effects");
        assertTrue(Ui.drew(Ui.frame(), "sandevistan.tab.effects.title"));
        Ui.click("tab.energy");
        // The panel's origin is at (width / 2 - 9, height / 2 - 128). This clicks the centre of
        // the 18-pixel slot at (34, 44) from it, which must install the given battery.
        Ui.click(Ui.mc().screen.width / 2 - 9 + 34 + 9, Ui.mc().screen.height / 2 - 128 + 44 + 9);
        assertTrue(d.batType != 0);
        Ui.click("tab.implants");
        // Clicks the centre of the slot at (9, 196) from a panel origin at (width / 2 - 176,
        // height / 2 - 128). This must clear chip[0].
        Ui.click(Ui.mc().screen.width / 2 - 176 + 9, Ui.mc().screen.height / 2 - 128 + 196 + 9);
        assertEquals(0, d.chip[0]);

        int music = ClientLayout.music;
        Ui.click("btn.music");
        // The music setting cycles through three values, so it wraps from 2 back to 0.
        assertEquals((music + 1) % 3, ClientLayout.music);
        var slider = Ui.widget("btn.musicvol");
        // The slider track is the width minus 4 pixels at each end, so a click a quarter of the
        // way along gives 0.25.
        Ui.click(slider.getX() + 4 + (slider.getWidth() - 8) * 0.25, slider.getY() + 5);
        assertEquals(0.25f, ClientLayout.musicVol, 0.01f);

        Ui.click("btn.visibility");
        Ui.click("arms.visible");
        assertFalse(d.armsVisible);
        Ui.click("btn.back");

        Ui.click("btn.layout");
        // Ui.move takes GUI coordinates. The right-button press near the mind widget's corner
        // picks it up, and the release at 325, 185 drops it there.
        int[] mind = ClientLayout.mindPos(640, 360, ClientLayout.scaled(40));
        Ui.move(mind[0] + 5, mind[1] + 5);
        Ui.mc().mouseHandler.onPress(0L, 0, 1, 0);
        Ui.move(320 + 5, 180 + 5);
        Ui.mc().mouseHandler.onPress(0L, 0, 0, 0);
        Ui.click("layout.save");
        assertInstanceOf(SandevistanScreen.class, Ui.mc().screen);
        // Saving writes into the temporary config directory set by Ui. mindX must be the fraction
        // that ClientLayout.frac gives for 320 of 640 at scaled size 120.
        List<String> file = Files.readAllLines(FMLPaths.CONFIGDIR.get().resolve("sandevistan-client.properties"));
        assertTrue(file.contains("mindX=" + ClientLayout.frac(320, 640, ClientLayout.scaled(120))));
        assertTrue(file.contains("musicVol=" + ClientLayout.musicVol));
        Ui.key(GLFW.GLFW_KEY_J);
    }

    @Test
    void doctorScreenShopDragInstallAndQuests() {
        // A villager with the ripperdoc profession stands 2 blocks east. The player holds 64
        // emeralds and one implant item for slot 4.
        SandevistanData d = Ui.fresh();
        Villager v = EntityType.VILLAGER.create(Game.level());
        v.setVillagerData(v.getVillagerData().setProfession(ModRegistries.RIPPERDOC.get()));
        v.moveTo(Game.player().getX() + 2, Game.player().getY(), Game.player().getZ());
        Game.level().addFreshEntity(v);
        Game.give(Items.EMERALD, 64);
        Game.give(SandevistanLogic.implantItem(4, 0, 1), 1);
        Game.ticks(1);
        Game.player().interactOn(v, InteractionHand.MAIN_HAND);
        assertInstanceOf(DoctorScreen.class, Ui.mc().screen);

        Ui.click("doc.menu.shop");
        Ui.click("doc.btn.buy");
        assertEquals(1, Ui.count(ModRegistries.ESTABILIZADOR.get()));
        // The purchase costs 10 emeralds, so 64 becomes 54.
        assertEquals(54, Ui.count(Items.EMERALD));
        Ui.click("doc.btn.back");

        Ui.click("doc.menu.implants");
        // The 326-pixel-tall panel is centred in 360 pixels, so top is (360 - 326) / 2 = 17, but
        // never less than 2.
        int top = Math.max(2, (360 - 326) / 2);
        // The point at 320 - 81 + 18 + 9, top + 300 + 9 is the centre of the panel's first
        // inventory slot. A right press picks up the implant there, and the release drops it over
        // ImplantLayout slot 4.
        Ui.move(320 - 81 + 18 + 9, top + 242 + 58 + 9);
        Ui.mc().mouseHandler.onPress(0L, 0, 1, 0);
        Ui.move(ImplantLayout.x(4, 320) + 9, ImplantLayout.y(4, top) + 9);
        Ui.mc().mouseHandler.onPress(0L, 0, 0, 0);
        Ui.click("doc.btn.implant");
        assertTrue(d.bone);
        assertTrue(Ui.count(Items.EMERALD) < 54);
        Game.give(SandevistanLogic.implantItem(6, 0, 1), 1);
        Game.ticks(1);
        Ui.move(320 - 81 + 18 + 9, top + 242 + 58 + 9);
        Ui.mc().mouseHandler.onPress(0L, 0, 1, 0);
        Ui.move(ImplantLayout.x(6, 320) + 9, ImplantLayout.y(6, top) + 9);
        Ui.mc().mouseHandler.onPress(0L, 0, 0, 0);
        // While the slot 6 implant is only pending, selecting installed slot 4 and pressing remove
        // must still remove it. heart staying false shows the pending implant was not installed.
        Ui.click(ImplantLayout.x(4, 320) + 9, ImplantLayout.y(4, top) + 9);
        Ui.click("doc.btn.remove");
        assertFalse(d.bone, "remove beside a pending implant removes");
        assertFalse(d.heart);

        Ui.click("doc.btn.back");
        Ui.click("doc.menu.quests");
        assertInstanceOf(QuestScreen.class, Ui.mc().screen);
        Ui.click("quest.btn.accept");
        assertTrue(d.qOn);
    }

    @Test
    void benchEnergyAndUpgradeScreensOpenOnTheirMenus() {
        Ui.fresh();
        // The three blocks sit at X offsets 0, 2 and 4, so they never replace one another.
        useOn(ModRegistries.BANCADA_MONTAGEM.get(), 0);
        assertInstanceOf(BenchScreen.class, Ui.mc().screen);
        Ui.move(100, 120);
        List<String> g = Ui.frame();
        assertTrue(Ui.drew(g, "text 96 101 sandevistan.bench.book"));
        assertTrue(Ui.drew(g, "sandevistan.bench.click"));
        Ui.mc().screen.onClose();

        useOn(ModRegistries.CARREGADOR.get(), 2);
        assertInstanceOf(EnergyScreen.class, Ui.mc().screen);
        assertTrue(Ui.drew(Ui.frame(), "sandevistan.energy.buffer"));
        Ui.mc().screen.onClose();

        useOn(ModRegistries.MESA_UPGRADES.get(), 4);
        assertInstanceOf(UpgradeScreen.class, Ui.mc().screen);
        // The diamond goes into slot 9 on both the client and the server inventories, and a tick
        // runs. The hover point is expected to lie over its slot and show a tooltip.
        Ui.mc().player.getInventory().setItem(9, new ItemStack(Items.DIAMOND));
        Game.player().getInventory().setItem(9, new ItemStack(Items.DIAMOND));
        Game.ticks(1);
        Ui.move(232 + 8 + 8, 97 + 84 + 8);
        assertTrue(Ui.drew(Ui.frame(), "tooltip"));
    }
}
