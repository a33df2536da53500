/*
 * Defines the large ground guard robot. attrs gives it more health, armor, damage and follow range
 * than the dog or the drone, plus knockback resistance, and registerGoals makes it a slow melee
 * hunter of players. hurt scales damage through RobotUtil.adjust, and the sound overrides use
 * RobotUtil's shared robot sounds with a heavy step.
 */
package com.nortaren.robot;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Robô de segurança — o guarda grande que abre a onda 3 da raid: lento, blindado e pesado. */
public class RoboSecurity extends Monster {

    public RoboSecurity(EntityType<? extends Monster> type, Level level) { super(type, level); }

    /**
     * At 0.23 it moves slower than the dog's 0.35 and the drone's 0.3.
     */
    public static AttributeSupplier.Builder attrs() {
        // MAX_HEALTH 60 is 30 hearts. KNOCKBACK_RESISTANCE 0.8 keeps it from being pushed back
        // by most hits.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 60.0)
                .add(Attributes.ARMOR, 10.0)
                .add(Attributes.ATTACK_DAMAGE, 8.0)
                .add(Attributes.MOVEMENT_SPEED, 0.23)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.8)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    protected void registerGoals() {
        // FloatGoal keeps it swimming up in water, and at priority 1 it wins over the chase.
        goalSelector.addGoal(1, new FloatGoal(this));
        // A chase speed of 1.0 is its plain MOVEMENT_SPEED, where the dog and the drone chase at
        // 1.2, so it stays slow even while attacking.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, true));
        // Idle wandering runs at 0.8 of its speed.
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        // Retaliation comes before hunting the nearest visible player.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The adjusted amount, not the raw one, is what Monster.hurt and the later armor reduction
        // see.
        return super.hurt(source, RobotUtil.adjust(source, amount));
    }

    @Override protected SoundEvent getHurtSound(DamageSource source) { return RobotUtil.hurt(); }
    @Override protected SoundEvent getDeathSound() { return RobotUtil.death(); }
    /**
     * Full-volume, low-pitched steps for the heavy guard.
     */
    @Override protected void playStepSound(BlockPos pos, BlockState state) { this.playSound(RobotUtil.step(), 1.0F, 0.8F); }
}
