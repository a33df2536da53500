/*
 * Uses the mod's medicines through take(), which holds a stack, starts using it and runs 30 ticks,
 * then checks the hand and the player's SandevistanData (insCalm, mindLost, psy, doses). Sneaking
 * while attacking with IMUNOSSUPRESSOR treats the other player added by other() instead of the
 * user. Each medicine is refused and kept when the condition it treats is absent.
 */
package com.nortaren.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.nortaren.Game;
import com.nortaren.data.SandevistanData;
import com.nortaren.registry.ModRegistries;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class MedicineTest {
    /** Holds n of the item, uses it for its whole use time; returns what the hand holds then. */
    static ItemStack take(Item item, int n) {
        Game.hold(new ItemStack(item, n));
        Game.use();
        Game.ticks(30);
        return Game.player().getMainHandItem();
    }

    static ServerPlayer other() {
        // The second player joins through the server's player list, so it stands in the level one
        // block from the user and can be hit.
        ServerPlayer o = new ServerPlayer(Game.host().server, Game.level(), new GameProfile(UUID.randomUUID(), "Other"));
        o.moveTo(Game.player().getX() + 1, Game.player().getY(), Game.player().getZ());
        Game.host().server.getPlayerList().placeNewPlayer(o);
        return o;
    }

    @Test
    void medicinesTreatTheUserAndGiveBackTheSyringe() {
        ServerPlayer p = Game.fresh();
        SandevistanData d = Game.data();
        Game.command("sandevistan insanidade 40");
        // Insanity 40 lets the pill work: one of the two is used and insCalm ends near 10.
        assertEquals(1, take(ModRegistries.PILULA.get(), 2).getCount());
        assertEquals(10f, d.insCalm, 1f);
        d.mindLost = 20;
        // ESTABILIZADOR lowers mindLost from 20 to 12 and leaves a SERINGA in the hand in its
        // place.
        assertTrue(take(ModRegistries.ESTABILIZADOR.get(), 1).is(ModRegistries.SERINGA.get()));
        assertNotNull(p.getEffect(ModRegistries.GOOD_MIND));
        assertEquals(12f, d.mindLost);
        Game.command("sandevistan psicose 50");
        assertEquals(1, take(ModRegistries.IMUNOSSUPRESSOR.get(), 2).getCount());
        assertEquals(10f, d.psy, 1f);
        assertEquals(1, Play.count(ModRegistries.SERINGA.get()));

        ServerPlayer o = other();
        SandevistanData od = SandevistanData.get(o);
        od.psy = 50;
        // The sneak attack doses the other player: its psy goes from 50 to 10, it takes no damage
        // and the last IMUNOSSUPRESSOR is used.
        p.setShiftKeyDown(true);
        p.attack(o);
        assertEquals(10f, od.psy);
        assertEquals(o.getMaxHealth(), o.getHealth());
        assertEquals(0, Play.count(ModRegistries.IMUNOSSUPRESSOR.get()));
    }

    @Test
    void refusedMedicinesAreKept() {
        ServerPlayer p = Game.fresh();
        assertEquals(2, take(ModRegistries.PILULA.get(), 2).getCount());
        assertTrue(Play.said("pill.noins"));
        assertEquals(2, take(ModRegistries.IMUNOSSUPRESSOR.get(), 2).getCount());
        assertTrue(Play.said("immuno.nopsy"));
        ServerPlayer o = other();
        p.setShiftKeyDown(true);
        p.attack(o);
        assertEquals(2, p.getMainHandItem().getCount());
        assertEquals(o.getMaxHealth(), o.getHealth());
        assertEquals(0, Play.count(ModRegistries.SERINGA.get()));
        Game.command("sandevistan insanidade 40");
        take(ModRegistries.PILULA.get(), 2);
        // A second pill while the first still works is refused with pill.active.
        assertEquals(1, take(ModRegistries.PILULA.get(), 1).getCount());
        assertTrue(Play.said("pill.active"));
        // In creative mode ESTABILIZADOR is not consumed and no SERINGA replaces it.
        p.getAbilities().instabuild = true;
        assertEquals(1, take(ModRegistries.ESTABILIZADOR.get(), 1).getCount());
    }

    @Test
    void immunoGivesPsychosisBackWhenTheDoseEnds() {
        Game.fresh();
        SandevistanData d = Game.data();
        Game.command("sandevistan psicose 50");
        take(ModRegistries.IMUNOSSUPRESSOR.get(), 1);
        // Clears old messages so only those from the 1210 ticks count; the dose has ended by then,
        // and its end message carries 27.
        Game.messages();
        Game.ticks(1210);
        assertTrue(Play.said("immuno.end 27"));
        assertTrue(d.doses.isEmpty());
        // Tier 3 gives nothing back; the fifth dose in a row takes half as much.
        for (int i = 2; i <= 5; i++) {
            // i is the dose number in a row, the tier 1 dose above being the first: doses 2 to 4
            // take psy from 90 to 50, the fifth only to 70.
            d.psy = 90;
            take(ModRegistries.IMUNOSSUPRESSOR_3.get(), 1);
            assertEquals(i < 5 ? 50f : 70f, d.psy, 1f);
        }
        Game.messages();
        Game.ticks(1210);
        // Tier 3 doses end without an immuno.end message, yet the dose list is still emptied.
        assertFalse(Play.said("immuno.end"));
        assertTrue(d.doses.isEmpty());
    }
}
