// Stand-in for the game's ServerLevelAccessor (not the real game): a server-side level accessor that hands out its ServerLevel.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
