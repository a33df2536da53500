/*
 * Item handle returned by ItemRegister. It wraps a Forge RegistryObject and resolves the item on
 * each call, serves as both Supplier and ItemLike, and builds ItemStacks of the registered item.
 */
package com.nortaren.compat;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.RegistryObject;

/**
 * Item counterpart of DeferredBlock. Here the registered item is itself the ItemLike, so asItem
 * returns it directly.
 */
public class DeferredItem<T extends Item> implements Supplier<T>, ItemLike {

    private final RegistryObject<T> registryObject;

    public DeferredItem(RegistryObject<T> registryObject) {
        this.registryObject = registryObject;
    }

    public T get() {
        return this.registryObject.get();
    }

    public Item asItem() {
        return this.registryObject.get();
    }

    public ResourceLocation getId() {
        return this.registryObject.getId();
    }

    public boolean isPresent() {
        return this.registryObject.isPresent();
    }

    /**
     * Builds a fresh stack on each call with ItemStack's default count of one; the overload below
     * takes an explicit count instead.
     */
    public ItemStack toStack() {
        return new ItemStack(this.registryObject.get());
    }

    public ItemStack toStack(int count) {
        return new ItemStack(this.registryObject.get(), count);
    }
}
