/*
 * Generic registry handle whose value type T extends the registry type R. It keeps the
 * RegistryObject and forwards get, getId and isPresent to it unchanged.
 */
package com.nortaren.compat;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

public class DeferredHolder<R, T extends R> implements Supplier<T> {

    private final RegistryObject<T> registryObject;

    public DeferredHolder(RegistryObject<T> registryObject) {
        this.registryObject = registryObject;
    }

    public T get() {
        return this.registryObject.get();
    }

    public ResourceLocation getId() {
        return this.registryObject.getId();
    }

    /**
     * Lets callers check whether the entry has been filled before they call get.
     */
    public boolean isPresent() {
        return this.registryObject.isPresent();
    }
}
