/*
 * Drives chip items through the Game harness: insert() right-clicks a chip out of the main hand,
 * and Play.send(2) and Play.send(3) ask for the chips in slots 0 and 1 back. The checks then read
 * the slot array chip, the per-slot wear chipDmg, and the player's attributes and effects. A chip
 * does nothing until 200 ticks after it goes in, so each test ticks the game before it looks for a
 * bonus. Play.said consumes the messages it reads, so Game.messages() clears older ones wherever a
 * check must see only new ones.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ChipTest {
    /**
     * Chip types count from 1 and the CHIPS registry list from 0, so chip(1) is the first
     * registered chip.
     */
    static ItemStack chip(int type) { return new ItemStack(ModRegistries.CHIPS.get(type - 1).get()); }

    /** Right-clicks the chip; true when it left the hand. */
    static boolean insert(ItemStack chip) {
        Game.hold(chip);
        Game.use();
        return Game.player().getMainHandItem().isEmpty();
    }

    /**
     * Turns on the implant that set(3, true) names; without it insertion is refused with
     * chip.noneural, as insertRefusalsKeepTheChip shows.
     */
    static ServerPlayer withLink() {
        ServerPlayer p = Game.fresh();
        Game.data().set(3, true);
        return p;
    }

    @Test
    void chipInsertsLoadsWearsAndComesOutFromTheImplantsScreen() {
        ServerPlayer p = withLink();
        SandevistanData d = Game.data();
        double dmg = p.getAttributeValue(Attributes.ATTACK_DAMAGE);
        assertTrue(insert(chip(1)));
        assertEquals(1, d.chip[0]);
        // Each loaded slot takes 10 from the maximum mind of a fresh player: 100 with no chip, 90
        // with one, 80 with two.
        assertEquals(90f, d.maxMind());
        // 199 ticks is one short of the load time, so the attack bonus must still be absent; the
        // next tick completes it.
        Game.ticks(199);
        assertEquals(dmg, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
        Game.messages();
        Game.ticks(1);
        assertTrue(Play.said("chip.ready"));
        assertEquals(dmg + 3, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
        p.attack(Play.zombie(1, 0, 0));
        // Each hit with the damage chip adds one wear to its slot.
        assertEquals(1, d.chipDmg[0]);

        Play.send(2);
        assertEquals(0, d.chip[0]);
        ItemStack back = p.getInventory().items.stream().filter(s -> s.is(ModRegistries.CHIPS.get(0).get())).findFirst().orElseThrow();
        // On removal the slot's wear becomes the returned stack's damage value, so one hit gives
        // damage 1.
        assertEquals(1, back.getDamageValue());
        Game.ticks(1);
        assertEquals(dmg, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Test
    void insertRefusalsKeepTheChip() {
        Game.fresh();
        assertFalse(insert(chip(2)));
        assertTrue(Play.said("chip.noneural"));
        withLink();
        ItemStack broken = chip(2);
        // A chip breaks at wear 300 (the next test breaks one going from 299 to 300), so this
        // stack is refused until repaired.
        broken.setDamageValue(300);
        assertFalse(insert(broken));
        assertTrue(Play.said("chip.needrepair"));
        assertTrue(insert(chip(2)));
        // A chip of a type already in a slot is refused even while a slot is free.
        assertFalse(insert(chip(2)));
        assertTrue(Play.said("chip.dup"));
        assertTrue(insert(chip(3)));
        assertFalse(insert(chip(4)));
        assertTrue(Play.said("chip.full"));
        assertEquals(80f, Game.data().maxMind());
        // Psychosis lockout: neither insertion nor removal.
        Game.command("sandevistan psicose 120");
        Game.ticks(1);
        // send(3) asks for slot 1, but under psychosis 120 chip 3 stays.
        Play.send(3);
        assertEquals(3, Game.data().chip[1]);
        assertTrue(Play.said("psy.nocontrol"));
    }

    @Test
    void eachChipWorksAndWearsUntilItBreaks() {
        ServerPlayer p = withLink();
        SandevistanData d = Game.data();
        double mine = p.getAttributeValue(Attributes.BLOCK_BREAK_SPEED);
        insert(chip(2));
        insert(chip(3));
        Game.ticks(200);
        assertNotNull(p.getEffect(MobEffects.DAMAGE_RESISTANCE));
        assertEquals(mine * 2, p.getAttributeValue(Attributes.BLOCK_BREAK_SPEED), 1e-6);
        p.hurt(p.damageSources().magic(), 1);
        Game.level().setBlock(Game.at(2, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        p.gameMode.destroyBlock(Game.at(2, 0, 0));
        assertEquals(1, d.chipDmg[0]);
        assertEquals(1, d.chipDmg[1]);
        d.chipDmg[0] = 299;
        // The first hit started the vanilla invulnerability window, which swallows an equal hit;
        // clearing it lets this one take wear from 299 to 300.
        p.invulnerableTime = 0;
        p.hurt(p.damageSources().magic(), 1);
        assertTrue(Play.said("chip.broken"));
        assertFalse(d.chipActive(2));

        // Walker: jump and dolphin's grace, less fall damage, wear on long falls. RAM: higher load limit.
        Play.send(2);
        Play.send(3);
        insert(chip(4));
        insert(chip(5));
        // The RAM chip raises the load threshold only once loaded: 70 right after insertion, 80
        // after 200 ticks.
        assertEquals(70f, d.loadThreshold());
        Game.ticks(200);
        assertNotNull(p.getEffect(MobEffects.JUMP));
        assertNotNull(p.getEffect(MobEffects.DOLPHINS_GRACE));
        assertEquals(80f, d.loadThreshold());
        float hp = p.getHealth();
        // With the walker loaded a 13-block fall costs 8 health and adds one wear to slot 0;
        // reading 1 shows the new chip did not keep the broken chip's 300.
        p.causeFallDamage(13, 1, p.damageSources().fall());
        assertEquals(hp - 8, p.getHealth(), 1e-4);
        assertEquals(1, d.chipDmg[0]);
        Play.send(2);
        Game.ticks(10);
        assertNull(p.getEffect(MobEffects.JUMP));
    }
}
