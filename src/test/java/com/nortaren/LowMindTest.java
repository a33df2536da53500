/*
 * Drives the mind stat through the mod's commands and checks the penalties a low value puts on the
 * player: slowness, an attack-speed modifier, item cooldowns, a hotbar shuffle that is then
 * undone, and nearby mobs reacting. slowness and fatigue read back the effect amplifier and the
 * modifier after one tick has let the mod apply them.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Runs at tick rate 1, so each tick is one second of the mod's timers. */
class LowMindTest {
    private static final ResourceLocation FATIGUE = ResourceLocation.fromNamespaceAndPath("sandevistan", "low_mind_fatigue");

    /**
     * Restores the normal rate after each test, since a rate set by command would otherwise carry
     * into later tests.
     */
    @AfterEach
    void normalRate() { Game.command("tick rate 20"); }

    private static int slowness() {
        MobEffectInstance e = Game.player().getEffect(MobEffects.MOVEMENT_SLOWDOWN);
        // -1 stands for no slowness effect at all, so tests can tell an absent effect apart from
        // amplifier 0.
        return e == null ? -1 : e.getAmplifier();
    }

    private static AttributeModifier fatigue() {
        return Game.player().getAttribute(Attributes.ATTACK_SPEED).getModifier(FATIGUE);
    }

    @Test
    void lowMindSlowsTiresInterruptsSwapsAndStirsMobs() {
        ServerPlayer p = Game.fresh();
        ItemStack[] bar = new ItemStack[9];
        // Each hotbar slot gets its own stick stack, recorded in bar, so later identity checks can
        // spot any slot whose stack changed.
        for (int i = 0; i < 9; i++) p.getInventory().setItem(i, bar[i] = new ItemStack(Items.STICK, i + 1));
        var zombie = Game.spawn(EntityType.ZOMBIE, 10);
        var villager = Game.spawn(EntityType.VILLAGER, 3);
        Game.command("tick rate 1");
        Game.command("sandevistan mente set 5");
        Game.ticks(1);
        assertEquals(3, slowness());
        // With mind set to 5, the first tick gives slowness amplifier 3 and an attack-speed
        // modifier of -0.12.
        assertEquals(-0.12, fatigue().amount(), 1e-9);
        boolean interrupted = false, swapped = false;
        // Polls one tick at a time for up to 200 ticks and stops once both a stick cooldown and a
        // hotbar swap have been seen.
        for (int t = 0; t < 200 && !(interrupted && swapped); t++) {
            Game.ticks(1);
            interrupted |= p.getCooldowns().isOnCooldown(Items.STICK);
            if (!swapped && notSame(p, bar)) {
                swapped = true;
                // Once a swap is detected, one more tick must put every original stack back in its
                // own slot.
                Game.ticks(1);
                for (int i = 0; i < 9; i++) assertSame(bar[i], p.getInventory().getItem(i));
            }
        }
        assertTrue(interrupted);
        assertTrue(swapped);
        assertSame(p, zombie.getTarget());
        assertNotNull(villager.getNavigation().getTargetPos());
    }

    private static boolean notSame(ServerPlayer p, ItemStack[] bar) {
        // Compares by reference, so a stack moved to another slot counts as a change even when the
        // contents look the same.
        for (int i = 0; i < 9; i++) if (p.getInventory().getItem(i) != bar[i]) return true;
        return false;
    }

    @Test
    void slownessFollowsCurrentMindAndFatigueFollowsLostMind() {
        Game.fresh();
        Game.command("sandevistan mente atual set 40");
        Game.ticks(1);
        assertEquals(0, slowness());
        assertNull(fatigue());
        Game.fresh();
        Game.command("sandevistan mente atual set 25");
        Game.ticks(1);
        assertEquals(1, slowness());
        Game.fresh();
        Game.command("sandevistan mente set 55");
        Game.ticks(1);
        // Example: "mente set 55" leaves no slowness but gives a -0.04 modifier. Setting only the
        // current value to 40 gives amplifier 0 and no modifier.
        assertEquals(-1, slowness());
        assertEquals(-0.04, fatigue().amount(), 1e-9);
        Game.fresh();
        Game.player().getAbilities().instabuild = true;
        Game.command("sandevistan mente atual set 1");
        Game.ticks(1);
        // In creative mode, even a current value of 1 brings no slowness.
        assertEquals(-1, slowness());
    }
}
