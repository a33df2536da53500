/*
 * Item counterpart of BlockRegister: one DeferredRegister for items under the given mod id,
 * returning DeferredItem handles that resolve once register(bus) has wired it to the mod bus.
 */
package com.nortaren.compat;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRegister {

    private final DeferredRegister<Item> reg;

    public ItemRegister(String modid) {
        this.reg = DeferredRegister.create(ForgeRegistries.ITEMS, modid);
    }

    public <T extends Item> DeferredItem<T> register(String name, Supplier<T> sup) {
        return new DeferredItem<>(this.reg.register(name, sup));
    }

    public DeferredItem<Item> registerSimpleItem(String name, Item.Properties props) {
        // The Item is built inside the supplier, so construction waits for the registry event, and
        // every build reuses the same props object.
        return new DeferredItem<>(this.reg.register(name, () -> new Item(props)));
    }

    public void register(IEventBus bus) {
        this.reg.register(bus);
    }
}
