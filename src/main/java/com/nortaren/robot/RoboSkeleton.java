/*
 * Ranged monster that keeps its distance and fires ElectricBolt at its target through the
 * RangedAttackMob callback. Targets come first from whoever hurt it, then from the nearest visible
 * player. When the attack goal is idle it wanders and looks around. Damage taken passes through
 * RobotUtil.adjust, and its sounds come from RobotUtil.
 */
package com.nortaren.robot;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Esqueleto robótico — atira descargas elétricas. */
public class RoboSkeleton extends Monster implements RangedAttackMob {

    public RoboSkeleton(EntityType<? extends Monster> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder attrs() {
        // 22 health, 3 armor, 0.25 speed and a 24-block follow range. The follow range is wider
        // than the 15-block firing radius below, so a target can be followed before it comes into
        // range.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 22.0)
                .add(Attributes.ARMOR, 3.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win. Floating at 1 keeps it afloat, while the attack at 2 overrides
        // wandering at 5 and looking at 6.
        goalSelector.addGoal(1, new FloatGoal(this));
        // mantém distância média e dispara
        goalSelector.addGoal(2, new RangedAttackGoal(this, 1.0, 30, 15.0F));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // true requires line of sight before a player is picked as target.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** Ataque à distância: projétil elétrico. */
    @Override
    public void performRangedAttack(LivingEntity target, float power) {
        // power is ignored; every shot passes the fixed 1.4 to ElectricBolt.fire.
        ElectricBolt.fire(this, target, 1.4F);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        return super.hurt(source, RobotUtil.adjust(source, amount));
    }

    @Override protected SoundEvent getHurtSound(DamageSource source) { return RobotUtil.hurt(); }
    @Override protected SoundEvent getDeathSound() { return RobotUtil.death(); }
    /**
     * Robot step sound at 0.15 volume and normal pitch, in place of the default block step sound.
     */
    @Override protected void playStepSound(BlockPos pos, BlockState state) { this.playSound(RobotUtil.step(), 0.15F, 1.0F); }
}
