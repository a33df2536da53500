// Stand-in for the game's PoolElementStructurePiece (not the real game): a structure piece made from a template pool element.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;

public class PoolElementStructurePiece extends StructurePiece {
    protected final StructurePoolElement element;

    public PoolElementStructurePiece(StructurePoolElement element, BlockPos position, BoundingBox box) {
        super(box);
        this.element = element;
    }

    public StructurePoolElement getElement() {
        return element;
    }
}
