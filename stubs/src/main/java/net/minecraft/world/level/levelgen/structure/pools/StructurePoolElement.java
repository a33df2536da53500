// Stand-in for the game's StructurePoolElement (not the real game): an entry of a template pool.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public abstract class StructurePoolElement {
    protected StructurePoolElement(StructureTemplatePool.Projection projection) {}

    // An element that places the one template with this id.
    public static Function<StructureTemplatePool.Projection, SinglePoolElement> single(String id) {
        return projection -> new SinglePoolElement(ResourceLocation.parse(id), projection);
    }
}
