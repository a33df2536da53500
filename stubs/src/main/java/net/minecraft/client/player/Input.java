// Stand-in for the game's Input (not the real game): the local player's movement input for one tick.
package net.minecraft.client.player;

public class Input {
    public float leftImpulse;
    public float forwardImpulse;
    public boolean up;
    public boolean down;
    public boolean left;
    public boolean right;
    public boolean jumping;
    public boolean shiftKeyDown;

    /** No movement keys exist in the stand-in: each tick starts from standing still. */
    public void tick(boolean isSneaking, float sneakingSpeedMultiplier) {
        up = down = left = right = jumping = shiftKeyDown = false;
        leftImpulse = 0.0F;
        forwardImpulse = 0.0F;
    }
}
