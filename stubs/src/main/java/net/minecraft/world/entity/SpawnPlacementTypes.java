// Stand-in for the game's SpawnPlacementTypes (not the real game): the placement kinds the mod uses.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    /** On top of a solid block, with room for the mob. */
    SpawnPlacementType ON_GROUND = (level, pos, type) ->
            level.getBlockState(pos.below()).isSolid() && level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir();
}
