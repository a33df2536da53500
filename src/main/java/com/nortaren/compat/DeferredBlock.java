/*
 * Block handle returned by BlockRegister. It holds the Forge RegistryObject and resolves the block
 * on every call, so the same handle can serve as a Supplier or as an ItemLike wherever an item is
 * expected.
 */
package com.nortaren.compat;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

public class DeferredBlock<T extends Block> implements Supplier<T>, ItemLike {

    private final RegistryObject<T> registryObject;

    public DeferredBlock(RegistryObject<T> registryObject) {
        this.registryObject = registryObject;
    }

    public T get() {
        return this.registryObject.get();
    }

    /**
     * Delegates to the block's own asItem.
     */
    public Item asItem() {
        return this.registryObject.get().asItem();
    }

    public ResourceLocation getId() {
        return this.registryObject.getId();
    }

    /**
     * Resolves the registered block first, so like get it only works once registration has
     * completed.
     */
    public BlockState defaultBlockState() {
        return this.registryObject.get().defaultBlockState();
    }
}
