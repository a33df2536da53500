// Stand-in for the game's FeatureFlagSet (not the real game): a set of enabled feature flags (only the vanilla set exists).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private final long mask;

    FeatureFlagSet(long mask) {
        this.mask = mask;
    }

    @Override
    public boolean equals(Object o) { return this == o || (o instanceof FeatureFlagSet f && f.mask == mask); }

    @Override
    public int hashCode() { return Long.hashCode(mask); }
}
