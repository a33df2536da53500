package com.nortaren.compat;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

/**
 * Generic Supplier over a RegistryObject. Check isPresent() before calling get() when registration
 * may not have run yet.
 */
public class DeferredHolder<R, T extends R> implements Supplier<T> {

    private final RegistryObject<T> ro;

    public DeferredHolder(RegistryObject<T> ro) {
        this.ro = ro;
    }

    public T get() {
        return (T) this.ro.get();
    }

    public ResourceLocation getId() {
        return this.ro.getId();
    }

    public boolean isPresent() {
        return this.ro.isPresent();
    }
}
