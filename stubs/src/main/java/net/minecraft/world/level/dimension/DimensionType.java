// Stand-in for the game's DimensionType (not the real game): only whether the dimension has sky light and a ceiling.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight, boolean hasCeiling) {
}
