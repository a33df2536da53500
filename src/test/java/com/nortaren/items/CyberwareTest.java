/*
 * Checks cyberware parts set up by Play.rigged, which turns on implant 3, sets each listed ext
 * slot to tier 1 and right-clicks in a battery with the given energy, or none when that is
 * negative. Each test then changes the time of day, motion, flags or tiers, ticks the game and
 * reads the battery and reactor stores, the flight and glide flags and the player's health,
 * attributes and effects.
 */
package com.nortaren.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.Game;
import com.nortaren.data.SandevistanData;
import com.nortaren.logic.TntRocket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CyberwareTest {
    @Test
    void solarAndReactorChargeAndTheJetpackFliesOnTheEnergy() {
        SandevistanData d = Play.rigged(0, 6, 2);
        ServerPlayer p = Game.player();
        // At day time 1000, 100 ticks give about 20 energy, roughly one per 5 ticks; at 14000 the
        // charge stops.
        Game.level().setDayTime(1000);
        Game.ticks(100);
        assertEquals(20, d.batEnergy, 1);
        assertTrue(p.getAbilities().mayfly);
        int e = d.batEnergy;
        Game.level().setDayTime(14000);
        Game.ticks(20);
        assertEquals(e, d.batEnergy);
        // Flying spends the 20 stored energy within 20 ticks, after which mayfly is taken away.
        p.getAbilities().flying = true;
        Game.ticks(20);
        assertEquals(0, d.energyNow());
        assertFalse(p.getAbilities().mayfly);
        assertTrue(Play.said("battery.empty"));
        // A reactor fills the battery first, then its own store.
        SandevistanData r = Play.rigged(-1, 7);
        Game.hold(Play.battery(1, 4990));
        Game.use();
        Game.ticks(20);
        assertEquals(5000, r.batEnergy);
        assertEquals(10, r.reactorEnergy, 1);
    }

    @Test
    void bootsFlyUnderTheirAltitudeAndOneBootGlides() {
        SandevistanData d = Play.rigged(1000, 0, 1);
        ServerPlayer p = Game.player();
        Game.ticks(1);
        p.getAbilities().flying = true;
        // Upward speed above the boots' altitude limit becomes a fall of at least 0.15 per tick.
        p.setDeltaMovement(0, 0.3, 0);
        Game.ticks(1);
        assertTrue(d.flyingNow);
        assertTrue(p.getDeltaMovement().y <= -0.15);
        // Stone three blocks below brings the player within the limit, so the same 0.3 climb is
        // kept.
        Game.level().setBlock(p.blockPosition().below(3), Blocks.STONE.defaultBlockState(), 3);
        p.setDeltaMovement(0, 0.3, 0);
        Game.ticks(1);
        assertEquals(0.3, p.getDeltaMovement().y, 1e-9);
        // One boot: a flight attempt becomes a glide.
        d.ext[1] = 0;
        // With one boot, flying is cleared and glideOn is set; gliding costs about 6 energy per 20
        // ticks.
        Game.ticks(1);
        assertFalse(p.getAbilities().flying);
        assertTrue(d.glideOn);
        int e = d.energyNow();
        Game.ticks(20);
        assertEquals(e - 6, d.energyNow(), 1);
    }

    @Test
    void smallPartsDoTheirPart() {
        SandevistanData d = Play.rigged(1000, 0, 1, 3, 13, 16, 17);
        ServerPlayer p = Game.player();
        double atk = p.getAttributeValue(Attributes.ATTACK_SPEED);
        // With these parts a 13-block fall costs only 3 of 20 health.
        p.causeFallDamage(13, 1, p.damageSources().fall());
        assertEquals(17, p.getHealth(), 1e-4);
        Game.ticks(1);
        assertEquals(atk * 1.15, p.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);
        // A fall in progress gets slow falling; air at 100 refills to 200 at tier 1 and to 300
        // once slot 13 is at tier 3.
        p.fallDistance = 5;
        p.setDeltaMovement(0, -0.5, 0);
        p.setAirSupply(100);
        Game.ticks(1);
        assertNotNull(p.getEffect(MobEffects.SLOW_FALLING));
        assertEquals(200, p.getAirSupply());
        d.ext[13] = 3;
        Game.ticks(1);
        assertEquals(300, p.getAirSupply());
        // 10 experience points count as 12 and heal(2) from 10 gives 12.6: 20% more experience,
        // 30% more healing.
        p.giveExperiencePoints(10);
        assertEquals(12, p.totalExperience);
        p.setHealth(10);
        p.heal(2);
        assertEquals(12.6f, p.getHealth(), 1e-4);
        // Slot 18 at tier 2 cuts the zombie's 10 damage to 8.5 (12.6 down to 4.1);
        // invulnerableTime is cleared so the window from the fall does not swallow the hit.
        d.ext[18] = 2;
        p.invulnerableTime = 0;
        p.hurt(p.damageSources().mobAttack(Play.zombie(2, 0, 0)), 10);
        assertEquals(4.1f, p.getHealth(), 1e-4);
    }

    @Test
    void blindCannonsFireAtTheNearestTarget() {
        SandevistanData d = Play.rigged(1000, 11);
        Game.give(Items.TNT, 3);
        Play.zombie(0, 0, 12);
        // Psychosis 100 makes the player blind, and within 10 ticks the slot 11 cannons fire at
        // the zombie 12 blocks off: one of 3 TNT used, energy 1000 down to 600, cooldown near 15.
        Game.command("sandevistan psicose 100");
        Game.ticks(10);
        assertTrue(d.blind);
        assertEquals(15f, d.cannonCd, 0.6f);
        assertEquals(600, d.energyNow());
        assertEquals(2, Play.count(Items.TNT));
        assertFalse(Game.level().getEntitiesOfClass(TntRocket.class, Game.player().getBoundingBox().inflate(20), r -> true).isEmpty());
    }
}
