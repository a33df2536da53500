// Stand-in for the game's TargetGoal (not the real game): base of the target-picking goals.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected TargetGoal(Mob mob, boolean mustSee) {}
}
