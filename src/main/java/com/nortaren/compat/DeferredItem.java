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

    private final RegistryObject<T> ro;

    public DeferredItem(RegistryObject<T> ro) {
        this.ro = ro;
    }

    public T get() {
        return (T) this.ro.get();
    }

    public Item asItem() {
        return (Item) this.ro.get();
    }

    public ResourceLocation getId() {
        return this.ro.getId();
    }

    public boolean isPresent() {
        return this.ro.isPresent();
    }

    /**
     * Each call builds a new ItemStack and does not reuse one.
     */
    public ItemStack toStack() {
        return new ItemStack((ItemLike) this.ro.get());
    }

    public ItemStack toStack(int count) {
        return new ItemStack((ItemLike) this.ro.get(), count);
    }
}
