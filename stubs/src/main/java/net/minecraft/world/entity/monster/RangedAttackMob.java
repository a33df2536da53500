// Stand-in for the game's RangedAttackMob (not the real game): a mob that can shoot at a target.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void performRangedAttack(LivingEntity target, float velocity);
}
