// Stand-in for the game's MobSpawnType (not the real game): why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, EVENT, SPAWN_EGG, TRIAL_SPAWNER;

    public static boolean ignoresLightLevel(MobSpawnType type) {
        return type == TRIAL_SPAWNER;
    }
}
