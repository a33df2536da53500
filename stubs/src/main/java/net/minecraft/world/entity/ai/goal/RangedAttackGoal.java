// Stand-in for the game's RangedAttackGoal (not the real game): while the mob's live target is in range and in sight, fires at it every attackInterval ticks.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    private final RangedAttackMob mob;
    private final Mob body;
    private final int attackInterval;
    private final float attackRadius;
    private int attackTime;

    public RangedAttackGoal(RangedAttackMob mob, double speedModifier, int attackInterval, float attackRadius) {
        this.mob = mob;
        this.body = (Mob) mob;
        this.attackInterval = attackInterval;
        this.attackRadius = attackRadius;
        this.attackTime = attackInterval;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = body.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void tick() {
        LivingEntity target = body.getTarget();
        double dist = Math.sqrt(body.distanceToSqr(target));
        if (dist > attackRadius || !body.hasLineOfSight(target) || --attackTime > 0) return;
        mob.performRangedAttack(target, (float) Math.max(0.1, Math.min(1.0, dist / attackRadius)));
        attackTime = attackInterval;
    }
}
