// Stand-in for NeoForge's RegisterEvent (not the real NeoForge): mod-bus event posted once per registry; entries given to it go into that registry.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    // The game's registry order for the registries the stand-in has; any other registry follows, by id.
    private static final List<String> ORDER = List.of("minecraft:sound_event", "minecraft:fluid", "minecraft:mob_effect",
            "minecraft:block", "minecraft:entity_type", "minecraft:item", "minecraft:particle_type",
            "minecraft:block_entity_type", "minecraft:menu", "minecraft:attribute", "minecraft:villager_profession",
            "minecraft:point_of_interest_type", "minecraft:creative_mode_tab", "minecraft:data_component_type");

    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
        if (this.registryKey != registryKey) return;
        Registry<T> target = (Registry<T>) registry;
        Registry.register(target, ResourceKey.create(registryKey, name), valueSupplier.get());
    }

    // Stand-in host hook: posts one RegisterEvent per registry in the root registry, in order, on the mod bus.
    public static void postAll(IEventBus modBus) {
        NeoForgeRegistries.ATTACHMENT_TYPES.key(); // makes sure NeoForge's registries are in the root
        List<ResourceLocation> ids = new ArrayList<>(BuiltInRegistries.REGISTRY.keySet());
        ids.sort(Comparator.comparingInt((ResourceLocation id) -> {
            int i = ORDER.indexOf(id.toString());
            return i < 0 ? ORDER.size() : i;
        }).thenComparing(ResourceLocation::toString));
        for (ResourceLocation id : ids) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(id);
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
    }
}
