// Stand-in for the game's RegistryDataLoader (not the real game): builds the data-driven registries from their bootstrap code.
package net.minecraft.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.enchantment.Enchantments;

public final class RegistryDataLoader {
    private RegistryDataLoader() {}

    /**
     * Stand-in: the access a server hands out - every built-in registry plus fresh damage type,
     * enchantment, structure and template pool registries filled with the vanilla entries the stand-in knows.
     */
    public static RegistryAccess.Frozen load() {
        List<Registry<?>> list = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(list::add);
        list.add(data(Registries.DAMAGE_TYPE, DamageTypes::bootstrap));
        list.add(data(Registries.ENCHANTMENT, Enchantments::bootstrap));
        list.add(data(Registries.STRUCTURE, net.minecraft.world.level.levelgen.structure.BuiltinStructures::bootstrap));
        list.add(data(Registries.TEMPLATE_POOL, net.minecraft.data.worldgen.Pools::bootstrap));
        return new RegistryAccess.ImmutableRegistryAccess(list);
    }

    private static <T> Registry<T> data(ResourceKey<? extends Registry<T>> key, Consumer<BiConsumer<ResourceKey<T>, T>> bootstrap) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        bootstrap.accept((k, v) -> Registry.register(registry, k, v));
        return registry;
    }
}
