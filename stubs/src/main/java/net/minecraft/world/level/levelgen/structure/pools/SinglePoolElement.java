// Stand-in for the game's SinglePoolElement (not the real game): a pool element naming one structure template.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.resources.ResourceLocation;

public class SinglePoolElement extends StructurePoolElement {
    protected final ResourceLocation template;

    protected SinglePoolElement(ResourceLocation template, StructureTemplatePool.Projection projection) {
        super(projection);
        this.template = template;
    }

    @Override
    public String toString() {
        return "Single[" + template + "]";
    }
}
