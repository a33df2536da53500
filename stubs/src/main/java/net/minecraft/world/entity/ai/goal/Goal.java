// Stand-in for the game's Goal (not the real game): base of AI goals; only goals that override canUse and tick do anything when their selector runs.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public boolean canUse() { return false; }

    public void tick() {}
}
