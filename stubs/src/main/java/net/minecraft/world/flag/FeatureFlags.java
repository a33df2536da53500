// Stand-in for the game's FeatureFlags (not the real game): the default feature flag set.
package net.minecraft.world.flag;

public final class FeatureFlags {
    private FeatureFlags() {}

    public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet(1L);
}
