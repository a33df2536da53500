// Stand-in for the game's StructurePlaceSettings (not the real game): how a template is placed (no rotation or mirror here).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
    public StructurePlaceSettings setIgnoreEntities(boolean ignoreEntities) { return this; }
}
