// Stand-in for the game's SynchedEntityData (not the real game): only the builder an entity's defineSynchedData receives; nothing is synced.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {

    public static class Builder {
        public Builder(Entity entity) {
        }
    }
}
