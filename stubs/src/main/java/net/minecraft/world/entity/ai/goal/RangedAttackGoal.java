// Stand-in for the game's RangedAttackGoal (not the real game): shoots at the target from range; kept by the goal selector, not run.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    public RangedAttackGoal(RangedAttackMob mob, double speedModifier, int attackInterval, float attackRadius) {}
}
