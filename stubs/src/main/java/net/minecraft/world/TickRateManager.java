// Stand-in for the game's TickRateManager (not the real game): the ticks-per-second rate a side runs at.
package net.minecraft.world;

public class TickRateManager {
    public static final float MIN_TICKRATE = 1.0F;

    protected float tickrate = 20.0F;
    protected long nanosecondsPerTick = 50_000_000L;

    public void setTickRate(float rate) {
        this.tickrate = Math.max(rate, MIN_TICKRATE);
        this.nanosecondsPerTick = (long) (1_000_000_000.0 / tickrate);
    }

    public float tickrate() { return tickrate; }
    public long nanosecondsPerTick() { return nanosecondsPerTick; }
}
