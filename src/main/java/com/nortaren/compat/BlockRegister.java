/*
 * Wraps a Forge DeferredRegister for blocks under one mod id and hands back DeferredBlock wrappers
 * instead of raw RegistryObjects. Entries are only created after register(bus) has hooked the
 * register onto the mod event bus.
 */
package com.nortaren.compat;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockRegister {

    private final DeferredRegister<Block> reg;

    public BlockRegister(String modid) {
        this.reg = DeferredRegister.create(ForgeRegistries.BLOCKS, modid);
    }

    public <T extends Block> DeferredBlock<T> register(String name, Supplier<T> sup) {
        return new DeferredBlock<>(this.reg.register(name, sup));
    }

    public void register(IEventBus bus) {
        this.reg.register(bus);
    }
}
