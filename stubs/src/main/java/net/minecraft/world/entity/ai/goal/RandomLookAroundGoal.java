// Stand-in for the game's RandomLookAroundGoal (not the real game): looks around at random; kept by the goal selector, not run.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {}
}
