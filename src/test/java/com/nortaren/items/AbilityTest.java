/*
 * Triggers abilities by sending numeric action codes through Play.send to a player set up by
 * Play.rigged. It then checks SandevistanData fields, attributes, effects, inventory and mob
 * health. The tests cover the scanner, adrenaline and blood pump costs; refusals for low energy or
 * mind and for cooldowns; each eyeType; and the injector, mantis blades and arm cannon. Messages
 * are checked by their keys with Play.said.
 */
package com.nortaren.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.Game;
import com.nortaren.data.SandevistanData;
import com.nortaren.registry.ModRegistries;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class AbilityTest {
    @Test
    void abilityBarActionsRunScannerAdrenalineAndBloodPump() {
        SandevistanData d = Play.rigged(1000, 4, 14, 15);
        ServerPlayer p = Game.player();
        double speed = p.getAttributeValue(Attributes.MOVEMENT_SPEED);
        // Code 20 sets xrayOn to 20 and leaves 700 of the 1000 energy and 95 mind.
        Play.send(20);
        assertEquals(20f, d.xrayOn);
        assertEquals(700, d.energyNow());
        assertEquals(95f, d.mind, 0.1f);
        Play.send(25);
        Game.ticks(1);
        // After code 25 and one tick, movement speed is 1.4 times what it was before.
        assertEquals(speed * 1.4, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        p.setHealth(10);
        Play.send(26);
        Game.ticks(110);
        // From 10 health, code 26 brings health to about 14 and mind to about 86.1 after 110
        // ticks.
        assertEquals(14f, p.getHealth(), 1f);
        assertEquals(86.1f, d.mind, 0.2f);
    }

    @Test
    void refusalsAndCooldowns() {
        SandevistanData d = Play.rigged(250, 4, 14, 15);
        // With 250 energy the scanner refuses, sends the noenergy message and leaves xrayOn at 0.
        Play.send(20);
        assertTrue(Play.said("ext.noenergy"));
        assertEquals(0f, d.xrayOn);
        // With mind at 4, codes 25 and 26 are both refused, so adrT + bloodT stays 0.
        d.mind = 4;
        Play.send(25);
        Play.send(26);
        assertTrue(Play.said("mind.low"));
        assertEquals(0f, d.adrT + d.bloodT);
        d.mind = 100;
        d.batEnergy = 1000;
        // Each ability is sent twice. The second send of 25 and of 26 gets its cooldown message,
        // and the three uses that succeed leave mind at 85.
        Play.send(20);
        Play.send(20);
        Play.send(25);
        Play.send(25);
        assertTrue(Play.said("adren.cd"));
        Play.send(26);
        Play.send(26);
        assertTrue(Play.said("blood.cd"));
        assertEquals(85f, d.mind, 0.1f);
        // After 401 ticks the scanner and adrenaline have ended, adrCd still reads 60, and the
        // scanner refuses with its cooldown message.
        Game.ticks(401);
        assertEquals(0f, d.xrayOn);
        assertFalse(d.adrOn);
        assertEquals(60f, d.adrCd, 0.1f);
        Play.send(20);
        assertTrue(Play.said("xray.cd"));
    }

    @Test
    void eyeModes() {
        SandevistanData d = Play.rigged(1000, 5);
        ServerPlayer p = Game.player();
        // eyeType 1 does not turn the eye on. Type 2 costs about 8 energy over 20 ticks, and a
        // second send turns it off.
        d.eyeType = 1;
        Play.send(21);
        assertFalse(d.eyeOn);
        d.eyeType = 2;
        Play.send(21);
        Game.ticks(20);
        assertEquals(992, d.energyNow(), 1);
        Play.send(21);
        assertFalse(d.eyeOn);
        // Type 4 adds night vision one tick after it is turned on and removes it when turned off.
        d.eyeType = 4;
        Play.send(21);
        Game.ticks(1);
        assertNotNull(p.getEffect(MobEffects.NIGHT_VISION));
        Play.send(21);
        assertNull(p.getEffect(MobEffects.NIGHT_VISION));
        assertEquals(90f, d.mind, 0.5f);
        // The type 3 beam must hit a zombie 5 blocks ahead for 6 damage and set it on fire within
        // 31 ticks, using about 400 energy. Turning it off resets laserCharge to 0.
        d.eyeType = 3;
        Zombie z = Play.zombie(0, 0, 5);
        int e = d.energyNow();
        Play.send(21);
        Game.ticks(31);
        assertEquals(z.getMaxHealth() - 6, z.getHealth(), 0.1f);
        assertTrue(z.getRemainingFireTicks() > 0);
        assertEquals(e - 400, d.energyNow(), 1);
        Play.send(21);
        assertEquals(0f, d.laserCharge);
    }

    @Test
    void injectorMantisBladesAndArmCannon() {
        SandevistanData d = Play.rigged(2000, 8, 10, 11);
        ServerPlayer p = Game.player();
        d.mantisDur[0] = 1000;
        Play.send(23);
        assertTrue(d.mantisOn);
        Zombie z = Play.zombie(1, 0, 0);
        Game.ticks(20);
        p.attack(z);
        // Fist 1 + tier-1 blade 4 - 1 = 4, through the zombie's 2 armour: 4 * (1 - 0.4 / 25).
        assertEquals(z.getMaxHealth() - 3.936f, z.getHealth(), 0.001f);
        // One hit wears one point of durability off the first blade.
        assertEquals(999, d.mantisDur[0]);

        // With one IMUNOSSUPRESSOR and psy at 80, code 22 brings psy to about 40 within 21 ticks
        // and leaves one SERINGA in the inventory.
        Game.give(ModRegistries.IMUNOSSUPRESSOR.get(), 1);
        d.psy = 80;
        Play.send(22);
        Game.ticks(21);
        assertEquals(40f, d.psy, 1f);
        assertEquals(1, Play.count(ModRegistries.SERINGA.get()));

        // Without TNT the cannon refuses. With it, the cannon uses the TNT and 400 energy, and an
        // immediate second shot gets the cooldown message.
        Play.send(24);
        assertTrue(Play.said("cannon.notnt"));
        Game.give(Items.TNT, 1);
        Game.level().setBlock(Game.at(0, 1, 4), Blocks.STONE.defaultBlockState(), 3);
        Game.level().setBlock(Game.at(0, 0, 4), Blocks.STONE.defaultBlockState(), 3);
        int e = d.energyNow();
        Play.send(24);
        assertEquals(0, Play.count(Items.TNT));
        assertEquals(e - 400, d.energyNow());
        Play.send(24);
        assertTrue(Play.said("cannon.cd"));
        Game.ticks(10);
        // Ten ticks later, the upper of the two stone blocks placed 4 blocks ahead must be air.
        assertTrue(Game.level().getBlockState(Game.at(0, 1, 4)).isAir());
    }
}
