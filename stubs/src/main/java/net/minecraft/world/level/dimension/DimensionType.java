// Stand-in for the game's DimensionType (not the real game): only whether the dimension has a ceiling.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasCeiling) {
}
