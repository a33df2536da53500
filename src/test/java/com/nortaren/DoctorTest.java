/*
 * Drives the ripperdoc through DoctorActionPayload codes sent from the client, then checks
 * inventory, health, emeralds and SandevistanData. Helpers spawn villagers beside the player,
 * count items across the main inventory, and match messages by key prefix. Code 13 installs the
 * neural link, 32 installs a held Sandevistan, 20 plus a slot index removes that slot, and 3 to 5
 * buy from the shop. Codes from 100 up carry a packed batch, and ExtLogic builds the cyberware
 * install, removal and repair codes. Each refusal shown leaves items, emeralds and health
 * untouched.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.client.DoctorScreen;
import com.nortaren.data.SandevistanData;
import com.nortaren.logic.ExtLogic;
import com.nortaren.net.DoctorActionPayload;
import com.nortaren.registry.ModRegistries;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class DoctorTest {
    /**
     * Spawns a villager 2 blocks east of the player at the player's height; with doctor true it
     * gets RIPPERDOC before being added to the level.
     */
    static Villager villager(boolean doctor) {
        ServerPlayer p = Game.player();
        Villager v = EntityType.VILLAGER.create(Game.level());
        v.moveTo(p.getX() + 2, p.getY(), p.getZ());
        if (doctor) v.setVillagerData(v.getVillagerData().setProfession(ModRegistries.RIPPERDOC.get()));
        Game.level().addFreshEntity(v);
        return v;
    }

    /** A fresh player standing next to a ripperdoc. */
    static ServerPlayer atDoctor() {
        ServerPlayer p = Game.fresh();
        villager(true);
        return p;
    }

    /**
     * Sent as a client payload, so the server handler acts for the test player; said() adds the
     * ticks afterwards.
     */
    static void act(int code) { PacketDistributor.sendToServer(new DoctorActionPayload(code)); }

    static int count(Item item) {
        int n = 0;
        // Sums every matching stack in the main item list, so counts stay right when a give spans
        // several stacks; armor and offhand slots are not included.
        for (ItemStack s : Game.player().getInventory().items) if (s.is(item)) n += s.getCount();
        return n;
    }

    /** Acts, then returns the messages the player got, after ticking out the hurt cooldown. */
    static List<String> said(int code) {
        act(code);
        Game.ticks(20);
        return Game.messages();
    }

    static boolean has(List<String> msgs, String key) {
        // A prefix match lets a key also match messages with arguments after it, as with
        // "clinic.noemerald 4".
        return msgs.stream().anyMatch(m -> m.startsWith("sandevistan." + key));
    }

    @Test
    void rightClickingRipperdocGreetsAndOpensDoctorScreen() {
        ServerPlayer p = Game.fresh();
        Game.host().mc.setScreen(null);
        // A plain villager must leave the screen null, since it was cleared just before.
        p.interactOn(villager(false), InteractionHand.MAIN_HAND);
        assertNull(Game.host().mc.screen);
        assertTrue(p.interactOn(villager(true), InteractionHand.MAIN_HAND).consumesAction());
        // Either of the two greeting lines is accepted, each led by the doctor name key.
        assertTrue(Game.messages().stream().anyMatch(m -> m.matches("<sandevistan.doc.name> sandevistan.rip.greet.none.[12]")));
        assertInstanceOf(DoctorScreen.class, Game.host().mc.screen);
    }

    @Test
    void installsNeuralLinkThenSandevistanForEmeraldsPartAndSixDamage() {
        ServerPlayer p = atDoctor();
        Game.give(ModRegistries.LINK_NEURAL.get(), 1);
        Game.give(ModRegistries.sandevistanItem(2, 1), 1);
        Game.give(Items.EMERALD, 20);
        // Installing the neural link costs 6 health (20 to 14) and 4 emeralds (20 to 16).
        assertTrue(has(said(13), "implanted.short"));
        assertEquals(14f, p.getHealth());
        assertEquals(16, count(Items.EMERALD));
        // The variant 2, tier 1 Sandevistan then costs 12 more emeralds (16 to 4) and another 6
        // health (14 to 8), and both parts leave the inventory.
        assertTrue(has(said(32), "implanted.short"));
        SandevistanData d = Game.data();
        assertTrue(d.neural && d.implanted && !d.active);
        assertEquals(2, d.variant);
        assertEquals(1, d.tierOf(0));
        assertEquals(8f, p.getHealth());
        assertEquals(4, count(Items.EMERALD));
        assertEquals(0, count(ModRegistries.LINK_NEURAL.get()) + count(ModRegistries.sandevistanItem(2, 1)));
    }

    @Test
    void singleInstallRefusalsTakeNothing() {
        Game.fresh();
        // With no ripperdoc spawned yet, the refusal is about distance.
        assertTrue(has(said(13), "doc.far"));
        ServerPlayer p = atDoctor();
        Game.give(Items.EMERALD, 3);
        assertTrue(has(said(13), "clinic.noitem"));
        Game.give(ModRegistries.LINK_NEURAL.get(), 1);
        // With the link but only 3 emeralds, the refusal quotes 4.
        assertTrue(has(said(13), "clinic.noemerald 4"));
        Game.give(Items.EMERALD, 40);
        p.setHealth(7);
        // At 7 health the install is refused with "lowhp 3"; health is then set back to 20.
        assertTrue(has(said(13), "lowhp 3"));
        p.setHealth(20);
        Game.give(ModRegistries.sandevistanItem(0, 1), 1);
        // A Sandevistan with no link installed is refused with need.neural.
        assertTrue(has(said(1), "need.neural"));
        // The 3 + 40 emeralds and full health show that none of the refusals charged anything.
        assertEquals(43, count(Items.EMERALD));
        assertEquals(20f, p.getHealth());
        assertFalse(Game.data().hasAny());
        assertTrue(has(said(13), "implanted.short"));
        Game.give(ModRegistries.LINK_NEURAL.get(), 1);
        // A second link after one is installed is refused, leaving the 39 emeralds from the single
        // 4-emerald charge.
        assertTrue(has(said(13), "already"));
        assertEquals(39, count(Items.EMERALD));
    }

    @Test
    void batchUnpacksMaskVariantAndTiersAndChargesTheSumOnce() {
        ServerPlayer p = atDoctor();
        // Slots 0 (tier 3), 1 and 2 (tier 2), 3, 4 (tier 3); Sandevistan variant 1, no link yet.
        int mask = 1 | 2 | 4 | 8 | 16;
        // tiers stores tier minus 1 in 2 bits at bit 2 times the slot: 2, 1, 1, 0, 2 give tiers 3,
        // 2, 2, 1, 3. That makes tiers 534, and code 100 + 534*4096 + 31*8 + 1 = 2,187,613, with
        // variant 1 in the low 3 bits and the mask just above them.
        int tiers = 2 | 1 << 2 | 1 << 4 | 2 << 8;
        int code = 100 + (tiers << 12) + (mask << 3) + 1;
        Item arm2 = ModRegistries.tierImplant(1, 2);
        Game.give(ModRegistries.sandevistanItem(1, 3), 1);
        Game.give(ModRegistries.LINK_NEURAL.get(), 1);
        Game.give(ModRegistries.tierImplant(4, 3), 1);
        Game.give(arm2, 1);
        Game.give(Items.EMERALD, 62);
        // Slots 1 and 2 both take the tier-2 arm item, but only one is held, so the whole batch is
        // refused and that one stays.
        assertTrue(has(said(code), "clinic.noitem"));
        assertEquals(1, count(arm2));
        Game.give(arm2, 1);
        // With the second arm item held, the batch goes through on a single charge: all 62
        // emeralds and 6 health (20 to 14) for five parts.
        assertTrue(has(said(code), "implanted.short"));
        SandevistanData d = Game.data();
        assertEquals(0, count(Items.EMERALD));
        assertEquals(0, count(arm2));
        assertEquals(14f, p.getHealth());
        assertTrue(d.implanted && d.armR && d.armL && d.neural && d.bone);
        assertEquals(1, d.variant);
        assertEquals(List.of(3, 2, 2, 1, 3), List.of(d.tierOf(0), d.tierOf(1), d.tierOf(2), d.tierOf(3), d.tierOf(4)));
    }

    @Test
    void removalReturnsThePartWithItsTier() {
        atDoctor();
        SandevistanData d = Game.data();
        // Puts slot 1, the right arm, in at tier 3 without going through the doctor.
        d.set(1, true, 3);
        // Code 21 removes slot 1 and returns the tier-3 arm item; code 24 then finds nothing in
        // slot 4.
        assertTrue(has(said(21), "removed"));
        assertFalse(d.armR);
        assertEquals(1, count(ModRegistries.tierImplant(1, 3)));
        assertTrue(has(said(24), "noimplant"));
    }

    @Test
    void removalRefusesActiveSandevistanChipsAndNeuralDependants() {
        atDoctor();
        SandevistanData d = Game.data();
        d.set(0, true, 3);
        d.set(3, true);
        d.active = true;
        // Refusals come in order: the Sandevistan while active, the Sandevistan while chip[0] is
        // set, then the link while the Sandevistan still sits on it. Once slot 0 is out, returning
        // its tier-3 item, the link comes out too.
        assertTrue(has(said(20), "remove.active"));
        d.active = false;
        d.chip[0] = 1;
        assertTrue(has(said(23), "remove.chips"));
        d.chip[0] = 0;
        assertTrue(has(said(23), "remove.neural"));
        assertTrue(d.implanted && d.neural);
        assertTrue(has(said(20), "removed"));
        assertEquals(1, count(ModRegistries.sandevistanItem(0, 3)));
        assertTrue(has(said(23), "removed"));
    }

    @Test
    void shopAtAClinicBlockSellsStabilizerImmunosuppressorAndTwoPills() {
        Game.fresh();
        // A clinic block near the player is enough for the shop; no villager is spawned.
        Game.level().setBlock(Game.at(5, 2, 5), ModRegistries.CLINICA.get().defaultBlockState(), 3);
        Game.give(Items.EMERALD, 25);
        act(3);
        act(4);
        act(5);
        assertEquals(1, count(ModRegistries.ESTABILIZADOR.get()));
        assertEquals(1, count(ModRegistries.IMUNOSSUPRESSOR.get()));
        assertEquals(2, count(ModRegistries.PILULA.get()));
        // 25 emeralds less the three purchases leaves 3, so they cost 22 in all.
        assertEquals(3, count(Items.EMERALD));
        Game.messages();
        // Another pill purchase needs 4, more than the 3 left, and adds nothing.
        assertTrue(has(said(5), "shop.noemerald 4"));
        assertEquals(2, count(ModRegistries.PILULA.get()));
    }

    @Test
    void cyberwareInstallRemovalAndMantisRepair() {
        ServerPlayer p = atDoctor();
        Item laser2 = ModRegistries.extItem(5, 2, 3);
        Game.give(laser2, 1);
        Game.give(Items.EMERALD, 30);
        // Cyberware is refused without a neural link too; slot 3 is then set directly.
        assertTrue(has(said(ExtLogic.installCode(5, 2, 3)), "need.neural"));
        SandevistanData d = Game.data();
        d.set(3, true);
        assertTrue(has(said(ExtLogic.installCode(5, 2, 3)), "implanted.short"));
        // installCode(5, 2, 3) sets ext[5] to 2 and eyeType to 3, and costs 12 emeralds (30 to 18)
        // and 6 health.
        assertEquals(2, d.ext[5]);
        assertEquals(3, d.eyeType);
        assertEquals(18, count(Items.EMERALD));
        assertEquals(14f, p.getHealth());
        assertTrue(has(said(ExtLogic.removeCode(5)), "removed"));
        assertEquals(0, d.ext[5]);
        // Removal hands back the same item.
        assertEquals(1, count(laser2));

        ItemStack blade = new ItemStack(ModRegistries.extItem(8, 1, 0));
        // A blade item with 250 damage installs at 750 durability, 1000 minus the stack's damage.
        blade.setDamageValue(250);
        p.getInventory().add(blade);
        said(ExtLogic.installCode(8, 1, 0));
        assertEquals(750, d.mantisDur[0]);
        // Repair fails without materials; with one LIGA and four iron ingots it restores 1000 and
        // uses three ingots.
        assertTrue(has(said(ExtLogic.repairCode(0)), "mantis.nomat"));
        Game.give(ModRegistries.LIGA.get(), 1);
        Game.give(Items.IRON_INGOT, 4);
        assertTrue(has(said(ExtLogic.repairCode(0)), "mantis.repaired"));
        assertEquals(1000, d.mantisDur[0]);
        assertEquals(1, count(Items.IRON_INGOT));
        said(ExtLogic.removeCode(8));
        // The removed blade comes back with no damage, carrying its repaired durability.
        ItemStack back = p.getInventory().items.stream().filter(s -> s.is(blade.getItem())).findFirst().orElseThrow();
        assertEquals(0, back.getDamageValue());
    }
}
