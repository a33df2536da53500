// Stand-in for the game's StructureTemplatePool (not the real game): a list of pool elements, one entry per weight unit.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.List;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

public class StructureTemplatePool {
    private final ObjectArrayList<StructurePoolElement> templates;

    public StructureTemplatePool(List<StructurePoolElement> templates) {
        this.templates = new ObjectArrayList<>(templates);
    }

    public int size() {
        return templates.size();
    }

    public enum Projection { RIGID }
}
