/*
 * Checks that loading the mod through the test host registers its content and that its creative
 * tab shows that content as expected. Each test calls Game.host() first, because that call brings
 * the game up before any registry or tab is read.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.client.ModKeys;
import com.nortaren.energy.BatteryItem;
import com.nortaren.registry.ModRegistries;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void modLoadsAndFillsItsRegisters() {
        Game.host();
        assertEquals(ModRegistries.CLINICA.get(), BuiltInRegistries.BLOCK.get(ModRegistries.CLINICA.getId()));
        assertTrue(Game.host().count(BuiltInRegistries.ITEM) > 200);
        assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(ModRegistries.GOOD_MIND.getId()));
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(com.nortaren.net.ActionPayload.TYPE.id()));
        assertTrue(List.of(Game.host().mc.options.keyMappings).containsAll(List.of(ModKeys.SCREEN, ModKeys.TOGGLE, ModKeys.EYE, ModKeys.SELECT, ModKeys.USE)));
        // Posting a fresh RegisterGuiLayersEvent on the mod bus collects the layers that listeners
        // add, and exactly seven of them must be in the "sandevistan" namespace.
        assertEquals(7, Game.host().modBus.post(new RegisterGuiLayersEvent()).layers.stream()
                .filter(e -> e.getKey().getNamespace().equals("sandevistan")).count());
    }

    @Test
    void creativeTabListsEveryItemOnceInOrderWithEmptyBatteries() {
        Game.host();
        CreativeModeTab tab = ModRegistries.TAB.get();
        // The tab's contents are built here by hand with operator-only entries enabled, and
        // getDisplayItems then reads what this call filled.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(null, true, Game.host().server.registryAccess()));
        List<ItemStack> shown = new ArrayList<>(tab.getDisplayItems());
        List<Item> items = shown.stream().map(ItemStack::getItem).toList();
        // The distinct items shown must match the host's count for the item registry. The next
        // line rules out duplicates by comparing the list size to the set size.
        assertEquals(Game.host().count(BuiltInRegistries.ITEM), new HashSet<>(items).size());
        assertEquals(items.size(), new HashSet<>(items).size());
        assertEquals(ModRegistries.CHIP.get(), items.get(0));
        assertEquals(ModRegistries.PILULA_3.get(), items.get(items.size() - 1));
        assertTrue(items.indexOf(ModRegistries.BATERIA.get()) < items.indexOf(ModRegistries.CLINICA_ITEM.get()));
        assertTrue(items.indexOf(ModRegistries.SERINGA.get()) > items.indexOf(ModRegistries.CHIPWARE.get()));
        // Each battery stack must be shown fully drained, with its damage equal to its max damage,
        // and the number of them must equal the BATERIAS entries.
        long batteries = shown.stream().filter(s -> s.getItem() instanceof BatteryItem).peek(s -> assertEquals(s.getMaxDamage(), s.getDamageValue())).count();
        assertEquals(ModRegistries.BATERIAS.size(), batteries);
    }
}
