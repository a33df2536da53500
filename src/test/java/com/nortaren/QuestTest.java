/*
 * Checks the licence quest given at the doctor: accepting it, progress from robot kills and
 * delivered items, the reward, and the refusals. It relies on DoctorTest helpers to reach the
 * doctor and act. The helpers here spawn mobs and kill them as the player, and craft on the
 * medical bench, whose output shows which licence level is unlocked.
 */
package com.nortaren;

import static com.nortaren.DoctorTest.act;
import static com.nortaren.DoctorTest.count;
import static com.nortaren.DoctorTest.has;
import static com.nortaren.DoctorTest.said;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.bench.BenchMenu;
import com.nortaren.data.SandevistanData;
import com.nortaren.registry.ModRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class QuestTest {
    static void kill(EntityType<? extends LivingEntity> type, ServerPlayer killer) {
        LivingEntity e = type.create(Game.level());
        e.moveTo(killer.getX() + 3, killer.getY(), killer.getZ());
        Game.level().addFreshEntity(e);
        // Spawns the mob 3 blocks east and deals 10000 damage as a player attack, so the death
        // counts as a kill by killer.
        e.hurt(e.damageSources().playerAttack(killer), 10000f);
    }

    /** Opens the medical bench, clicks 2 pills and an azure bluet into the grid, and returns the result slot. */
    static ItemStack pill2FromBench(ServerPlayer p) {
        BlockPos pos = Game.at(0, 0, -2);
        // Places the bench two blocks toward -z and opens it by using an empty hand on its top
        // face.
        Game.level().setBlock(pos, ModRegistries.BANCADA_MEDICINAL.get().defaultBlockState(), 3);
        p.gameMode.useItemOn(p, Game.level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        BenchMenu m = (BenchMenu) p.containerMenu;
        m.setCarried(new ItemStack(ModRegistries.PILULA.get(), 2));
        // The carried stacks are clicked into slots 1 and 2, and slot 0 is read as the result.
        m.clicked(1, 0, ClickType.PICKUP, p);
        m.setCarried(new ItemStack(Items.AZURE_BLUET));
        m.clicked(2, 0, ClickType.PICKUP, p);
        // The result is copied before the container closes, so the returned stack stays as it was
        // at this point.
        ItemStack out = m.getSlot(0).getItem().copy();
        p.closeContainer();
        return out;
    }

    @Test
    void questRaisesLicenceWithRobotKillsDeliveriesAndRewards() {
        ServerPlayer p = DoctorTest.atDoctor();
        // At licence 1 the bench yields nothing and reports that it is locked with level 2.
        assertTrue(pill2FromBench(p).isEmpty());
        assertTrue(has(Game.messages(), "bench.locked 2"));
        act(-20000);
        SandevistanData d = Game.data();
        assertTrue(d.qOn);
        for (int i = 0; i < 12; i++) kill(ModRegistries.ROBO_ZUMBI.get(), p);
        Game.give(ModRegistries.LINGOTE_ACO.get(), 20);
        Game.give(ModRegistries.COMP_MELHORADO.get(), 6);
        Game.give(ModRegistries.CAPACITOR.get(), 4);
        act(-20001);
        // Example: of the 20 steel ingots given, 16 are recorded in qp[1] and 4 stay in the
        // inventory. The components are recorded as 6 and 4, and the 12 kills sit in qp[0].
        assertArrayEquals(new int[] {12, 16, 6, 4, 0}, d.qp);
        assertEquals(4, count(ModRegistries.LINGOTE_ACO.get()));
        // Drains queued messages so that only the reply to the next action is checked.
        Game.messages();
        assertTrue(has(said(-20002), "quest.unlocked 2"));
        assertEquals(2, d.licence);
        assertFalse(d.qOn);
        assertEquals(24, count(Items.EMERALD));
        assertEquals(5, p.experienceLevel);
        assertEquals(2, com.nortaren.client.ClientData.DATA.licence);
        ItemStack out = pill2FromBench(p);
        assertTrue(out.is(ModRegistries.PILULA_2.get()));
        // After the upgrade, the same bench recipe gives two PILULA_2 from two pills.
        assertEquals(2, out.getCount());
    }

    @Test
    void questRefusalsAndCreditRules() {
        ServerPlayer p = DoctorTest.atDoctor();
        assertTrue(has(said(-20001), "quest.notaccepted"));
        assertTrue(has(said(-20002), "quest.incomplete"));
        SandevistanData d = Game.data();
        kill(ModRegistries.ROBO_ZUMBI.get(), p);
        act(-20000);
        kill(EntityType.ZOMBIE, p);
        kill(ModRegistries.ROBO_CAO.get(), p);
        // After the kill made before accepting, plus the zombie and the robot dog, qp[0] reads 1.
        assertEquals(1, d.qp[0]);
        assertTrue(has(said(-20001), "quest.nodeliver"));
        act(-20000);
        // Accepting again leaves the progress at 1.
        assertEquals(1, d.qp[0]);
        d.qp[0] = 12;
        kill(ModRegistries.ROBO_ZUMBI.get(), p);
        // Kills beyond 12 are not counted.
        assertEquals(12, d.qp[0]);
        assertTrue(has(said(-20002), "quest.incomplete"));
        d.licence = 4;
        Game.messages();
        act(-20000);
        // At licence 4, accepting is answered with the rip.max message.
        assertTrue(Game.messages().stream().anyMatch(m -> m.endsWith("sandevistan.quest.rip.max")));
    }
}
