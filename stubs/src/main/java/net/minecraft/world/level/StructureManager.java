// Stand-in for the game's StructureManager (not the real game): the structure starts of a level (no world generation; the host adds them).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final Level level;
    private final List<StructureStart> starts = new ArrayList<>();

    public StructureManager(Level level) {
        this.level = level;
    }

    // Stand-in: the host or a test places a structure start here (the game would generate it).
    public void addStart(StructureStart start) {
        starts.add(start);
    }

    // The start of a structure in the tag that has a piece containing the position, or INVALID_START.
    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) {
        for (StructureStart s : starts) {
            if (!s.isValid() || !level.registryAccess().registryOrThrow(Registries.STRUCTURE)
                    .wrapAsHolder(s.getStructure()).is(tag)) continue;
            for (StructurePiece p : s.getPieces()) {
                if (p.getBoundingBox().isInside(pos)) return s;
            }
        }
        return StructureStart.INVALID_START;
    }
}
