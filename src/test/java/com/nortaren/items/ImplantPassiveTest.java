/*
 * Installs implants by slot and tier with SandevistanData.set, ticks once and compares each
 * attribute with the value read before; it then changes a tier and removes an implant to see the
 * modifiers follow.
 */
package com.nortaren.items;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nortaren.Game;
import com.nortaren.data.SandevistanData;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class ImplantPassiveTest {
    static double v(Holder<Attribute> a) { return Game.player().getAttributeValue(a); }

    @Test
    void implantsGiveTheirModifiersByTierAndHealMore() {
        ServerPlayer p = Game.fresh();
        SandevistanData d = Game.data();
        double dmg = v(Attributes.ATTACK_DAMAGE), speed = v(Attributes.MOVEMENT_SPEED), jump = v(Attributes.JUMP_STRENGTH);
        double atkSpeed = v(Attributes.ATTACK_SPEED), hp = v(Attributes.MAX_HEALTH);
        // Flat bonuses add across implants, while speed and fall damage multiply: three parts
        // leave fall damage at 0.7 × 0.9 × 0.8 = 0.504 of normal.
        d.set(1, true, 3);
        d.set(2, true, 1);
        d.set(4, true, 2);
        d.set(5, true, 1);
        d.set(6, true, 2);
        d.set(7, true, 1);
        d.set(8, true, 3);
        Game.ticks(1);
        assertEquals(dmg + 4 + 2, v(Attributes.ATTACK_DAMAGE), 1e-6);
        assertEquals(6, v(Attributes.ARMOR), 1e-6);
        assertEquals(0.3, v(Attributes.KNOCKBACK_RESISTANCE), 1e-6);
        assertEquals(0.7 * 0.9 * 0.8, v(Attributes.FALL_DAMAGE_MULTIPLIER), 1e-6);
        assertEquals(hp + 6, v(Attributes.MAX_HEALTH), 1e-6);
        assertEquals(speed * 1.05 * 1.1 * 1.05, v(Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(jump + 0.05 + 0.1, v(Attributes.JUMP_STRENGTH), 1e-6);
        assertEquals(atkSpeed * 1.1, v(Attributes.ATTACK_SPEED), 1e-6);
        p.setHealth(10);
        p.heal(2);
        // heal(2) from 10 gives 12.7, so these implants heal 35% more; after the changes below it
        // is a plain 2 again.
        assertEquals(12.7f, p.getHealth(), 1e-4);

        // A tier change swaps the modifier; removal takes it off.
        d.set(1, true, 1);
        d.set(6, false);
        Game.ticks(1);
        // Slot 1 gives +4 attack damage at tier 3 and +2 at tier 1, beside another +2, so the
        // bonus drops from 6 to 4; removing slot 6 takes away its +6 max health.
        assertEquals(dmg + 2 + 2, v(Attributes.ATTACK_DAMAGE), 1e-6);
        assertEquals(hp, v(Attributes.MAX_HEALTH), 1e-6);
        p.setHealth(10);
        p.heal(2);
        assertEquals(12f, p.getHealth(), 1e-4);
    }
}
