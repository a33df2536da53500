// Stand-in for the game's Pools (not the real game): the template pools the stand-in registers, the five village house pools (empty).
package net.minecraft.data.worldgen;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public final class Pools {
    private Pools() {}

    // Stand-in hook: fills the template pool registry of the server's registry access.
    public static void bootstrap(BiConsumer<ResourceKey<StructureTemplatePool>, StructureTemplatePool> register) {
        for (String type : new String[] {"plains", "desert", "savanna", "snowy", "taiga"}) {
            register.accept(ResourceKey.create(Registries.TEMPLATE_POOL,
                    ResourceLocation.withDefaultNamespace("village/" + type + "/houses")), new StructureTemplatePool(List.of()));
        }
    }
}
