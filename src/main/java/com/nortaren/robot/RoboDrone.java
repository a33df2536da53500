/*
 * Defines a small hostile flying robot. Movement and pathing both work in the air: the constructor
 * installs a FlyingMoveControl and createNavigation supplies a FlyingPathNavigation. Its goals
 * chase players in melee and wander by flight, and fall damage is switched off. Every incoming hit
 * is scaled by RobotUtil.adjust before Monster handles it.
 */
package com.nortaren.robot;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Drone robótico — pequeno, voa e ataca de perto; não sofre dano de queda. */
public class RoboDrone extends Monster {

    /**
     * Mob's constructor already calls createNavigation, so the flying navigation is in place and
     * only the move control is replaced here.
     */
    public RoboDrone(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Hovers in place when it has nowhere to go, so it never drops to the ground.
        this.moveControl = new FlyingMoveControl(this, 20, true);
    }

    public static AttributeSupplier.Builder attrs() {
        // FLYING_SPEED drives it in the air; MOVEMENT_SPEED is what the goals scale.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 14.0)
                .add(Attributes.ARMOR, 2.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FLYING_SPEED, 0.6)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    /** Caminhos pelo ar em vez do chão. */
    @Override
    protected PathNavigation createNavigation(Level level) {
        return new FlyingPathNavigation(this, level);
    }

    @Override
    protected void registerGoals() {
        // Priority 2 puts attacking ahead of wandering (5) and looking (6); lower numbers win when
        // goals need the same controls. The 1.2 multiplier makes it chase faster than it wanders.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2, true));
        // Random flight targets are picked away from water.
        goalSelector.addGoal(5, new WaterAvoidingRandomFlyingGoal(this, 1.0));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        // Retaliation outranks the search for a player; the true flag on the next goal means only
        // a player in sight is picked.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** Voa: quedas não causam dano. */
    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Only the amount changes; the source and the rest of the damage handling stay with
        // Monster.hurt.
        return super.hurt(source, RobotUtil.adjust(source, amount));
    }

    @Override protected SoundEvent getHurtSound(DamageSource source) { return RobotUtil.hurt(); }
    @Override protected SoundEvent getDeathSound() { return RobotUtil.death(); }
}
