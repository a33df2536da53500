// Stand-in for the game's BuiltinStructures (not the real game): the village structure keys, and the entries the stand-in registers.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.BiConsumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface BuiltinStructures {
    ResourceKey<Structure> VILLAGE_PLAINS = key("village_plains");
    ResourceKey<Structure> VILLAGE_DESERT = key("village_desert");
    ResourceKey<Structure> VILLAGE_SAVANNA = key("village_savanna");
    ResourceKey<Structure> VILLAGE_SNOWY = key("village_snowy");
    ResourceKey<Structure> VILLAGE_TAIGA = key("village_taiga");

    private static ResourceKey<Structure> key(String name) {
        return ResourceKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace(name));
    }

    // Stand-in hook: fills the structure registry of the server's registry access.
    static void bootstrap(BiConsumer<ResourceKey<Structure>, Structure> register) {
        for (ResourceKey<Structure> k : java.util.List.of(VILLAGE_PLAINS, VILLAGE_DESERT, VILLAGE_SAVANNA, VILLAGE_SNOWY, VILLAGE_TAIGA)) {
            register.accept(k, new Structure());
        }
    }
}
