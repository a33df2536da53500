/*
 * Checks how batteries move between the inventory and the SandevistanData battery slot (batType,
 * batEnergy), with energy kept on the item stacks and read by Play.energyOf. Using a battery from
 * the hand installs it and puts any installed battery back into the hand. Action codes from the
 * energy tab install from an inventory slot or eject. find returns the first stack of an item, or
 * EMPTY when there is none.
 */
package com.nortaren.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.Game;
import com.nortaren.data.SandevistanData;
import com.nortaren.registry.ModRegistries;

import host.Host;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

class BatteryTest {
    static ItemStack find(Item item) {
        return Game.player().getInventory().items.stream().filter(s -> s.is(item)).findFirst().orElse(ItemStack.EMPTY);
    }

    @Test
    void batteriesSwapInsertAndComeOutWithTheirEnergy() {
        ServerPlayer p = Game.fresh();
        SandevistanData d = Game.data();
        ItemStack first = Play.battery(1, 4000);
        // The tooltip key is followed by the current energy and the capacity, here 4000 and 5000.
        assertTrue(first.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL).stream()
                .map(Host::text).anyMatch(t -> t.equals("sandevistan.battery.energy 4000 5000")));
        Game.hold(first);
        Game.use();
        assertEquals(1, d.batType);
        assertEquals(4000, d.batEnergy);
        assertTrue(p.getMainHandItem().isEmpty());
        // Use swaps: the old one comes back into the hand.
        Game.hold(Play.battery(2, 12000));
        Game.use();
        assertEquals(12000, d.energyNow());
        assertEquals(4000, Play.energyOf(p.getMainHandItem()));
        // From the energy tab: the battery in inventory slot 5.
        p.getInventory().items.set(5, Play.battery(3, 700));
        // Code 35 installs the battery from slot 5, and the tier 2 battery returns to the
        // inventory with its 12000. Code 6 then ejects, resetting batType to 0.
        Play.send(35);
        assertEquals(3, d.batType);
        assertEquals(700, d.batEnergy);
        assertEquals(12000, Play.energyOf(find(ModRegistries.battery(2))));
        Play.send(6);
        assertEquals(0, d.batType);
        assertEquals(700, Play.energyOf(find(ModRegistries.battery(3))));
    }

    @Test
    void insertCodesAndEnergyAccounting() {
        ServerPlayer p = Game.fresh();
        SandevistanData d = Game.data();
        p.getInventory().items.set(0, new ItemStack(Items.EMERALD));
        p.getInventory().items.set(1, Play.battery(4, 100));
        // Ejecting with nothing installed, then codes 30, 29 and 66, leaves batType at 0. Code 31
        // then takes the battery from slot 1 and empties that slot.
        Play.send(6);
        Play.send(30);
        Play.send(29);
        Play.send(66);
        assertEquals(0, d.batType);
        Play.send(31);
        assertEquals(4, d.batType);
        assertTrue(p.getInventory().items.get(1).isEmpty());
        // Flying with a tier-1 jetpack draws 30 FE a second from the battery.
        d.ext[2] = 1;
        Game.ticks(1);
        p.getAbilities().flying = true;
        Game.ticks(20);
        // Twenty ticks of flight take 30 of the 100 energy, leaving about 70.
        assertEquals(70, d.batEnergy, 1);
        Play.send(6);
        assertEquals(0, d.energyNow());
        assertEquals(70, Play.energyOf(find(ModRegistries.battery(4))), 1);
        // After ejecting, energyNow is 0, and one tick later mayfly is false.
        Game.ticks(1);
        assertFalse(p.getAbilities().mayfly);
    }
}
