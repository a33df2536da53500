/*
 * Exercises the implant in combat: a reflex that fires on an entity hit, dodging while active,
 * harder hits and more knockback while active, and faster cooldowns and item use. The helpers
 * implant, action and rate come from SandevistanTest. The tests read the fields of d directly to
 * see the state each hit leaves behind.
 */
package com.nortaren;

import static com.nortaren.SandevistanTest.action;
import static com.nortaren.SandevistanTest.implant;
import static com.nortaren.SandevistanTest.rate;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.data.SandevistanData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class CombatTest {
    /**
     * Clears invulnerableTime first so back-to-back calls are not swallowed by the hurt window;
     * returns hurt's result, which is false when a hit does nothing, as with a dodge or the
     * reflex.
     */
    private static boolean hit(LivingEntity by, float amount) {
        ServerPlayer p = Game.player();
        p.invulnerableTime = 0;
        return p.hurt(p.damageSources().mobAttack(by), amount);
    }

    @Test
    void reflexFiresOnAHitThenCoolsDown() {
        SandevistanData d = implant(0, 1);
        ServerPlayer p = Game.player();
        var zombie = Game.spawn(EntityType.ZOMBIE, 2);
        // The first zombie hit must do nothing: health stays at 20, the reflex turns the implant
        // active, and rate() reads 3.
        assertFalse(hit(zombie, 5f));
        assertEquals(20f, p.getHealth());
        assertTrue(d.active && d.reflex);
        assertEquals(3f, rate());
        // After 30 ticks the reflex has ended and its cooldown sits above 55, with rate back at
        // 20, so the next hit lands without reactivating it.
        Game.ticks(30);
        assertFalse(d.active);
        assertTrue(d.reflexCd > 55f);
        assertEquals(20f, rate());
        assertTrue(hit(zombie, 5f));
        assertFalse(d.active);
    }

    @Test
    void reflexIgnoresFallsCreativeAndLockout() {
        SandevistanData d = implant(0, 2);
        ServerPlayer p = Game.player();
        var zombie = Game.spawn(EntityType.ZOMBIE, 2);
        p.invulnerableTime = 0;
        // A fall hit lands. Then psy at 100, and after that creative mode, each let a mob hit
        // land, and neither leaves the implant active or in reflex.
        assertTrue(p.hurt(p.damageSources().fall(), 1f));
        d.psy = 100f;
        assertTrue(hit(zombie, 1f));
        d.psy = 0f;
        p.getAbilities().instabuild = true;
        assertTrue(hit(zombie, 1f));
        assertFalse(d.active || d.reflex);
    }

    @Test
    void activeDodgesEntityHitsButNotFalls() {
        implant(0, 3);
        action(0);
        ServerPlayer p = Game.player();
        var zombie = Game.spawn(EntityType.ZOMBIE, 2);
        int dodged = 0;
        // Forty 1-damage hits; the 5 to 35 band allows for random dodging while ruling out dodging
        // never or always.
        for (int i = 0; i < 40; i++) if (!hit(zombie, 1f)) dodged++;
        assertTrue(dodged > 5 && dodged < 35, "dodged " + dodged);
        assertTrue(Game.messages().contains("sandevistan.dodge"));
        // Falls are never dodged: each of the ten must land.
        for (int i = 0; i < 10; i++) {
            p.invulnerableTime = 0;
            assertTrue(p.hurt(p.damageSources().fall(), 1f));
        }
    }

    @Test
    void activeHitsHarderWithoutFramesAndPushesFurther() {
        implant(3, 3);
        ServerPlayer p = Game.player();
        p.setOnGround(true);
        var calm = Game.spawn(EntityType.VILLAGER, 2);
        var fast = Game.spawn(EntityType.VILLAGER, 2);
        Game.ticks(10);
        // This first attack, before action(0), sets the calm baseline for damage and knockback.
        p.attack(calm);
        float calmHit = 20f - calm.getHealth();
        double calmPush = calm.getDeltaMovement().horizontalDistance();
        action(0);
        Game.ticks(10);
        p.attack(fast);
        // While active the hit deals twice the baseline damage, and its knockback must beat the
        // baseline by more than 0.05.
        assertEquals(2f * calmHit, 20f - fast.getHealth(), 0.01f);
        assertTrue(fast.getDeltaMovement().horizontalDistance() > calmPush + 0.05);
        Game.ticks(10);
        // Off the ground, an active hit must deal 4.5 times the baseline damage.
        p.setOnGround(false);
        p.attack(fast);
        assertEquals(4.5f * calmHit, 20f - fast.getHealth(), 0.01f);
        float before = fast.getHealth();
        // One tick after the previous hit, another attack still lowers health, so an active hit is
        // not blocked by the target's hurt frames.
        Game.ticks(1);
        p.attack(fast);
        assertTrue(fast.getHealth() < before);
    }

    @Test
    void activeSpeedsUpCooldownsAndItemUse() {
        implant(0, 3);
        ServerPlayer p = Game.player();
        Game.hold(new ItemStack(Items.BOW));
        Game.give(Items.ARROW, 16);
        action(0);
        // Both effects are checked after only 4 ticks: the 20-tick stick cooldown is already gone,
        // and the bow reads at least 20 ticks of use, at least five times the normal pace.
        p.getCooldowns().addCooldown(Items.STICK, 20);
        Game.use();
        Game.ticks(4);
        assertFalse(p.getCooldowns().isOnCooldown(Items.STICK));
        assertTrue(p.getTicksUsingItem() >= 20, "used " + p.getTicksUsingItem());
    }
}
