// Stand-in for the game's SpawnPlacementType (not the real game): where a mob type may be placed when spawning.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public interface SpawnPlacementType {
    boolean isSpawnPositionOk(BlockGetter level, BlockPos pos, EntityType<?> type);
}
