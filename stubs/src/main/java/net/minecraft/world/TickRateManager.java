// Stand-in for the game's TickRateManager (not the real game): the ticks-per-second rate a side runs at.
package net.minecraft.world;

public class TickRateManager {
    public static final float MIN_TICKRATE = 1.0F;

    protected float tickrate = 20.0F;

    public void setTickRate(float rate) {
        this.tickrate = Math.max(rate, MIN_TICKRATE);
    }

    public float tickrate() { return tickrate; }
}
