/*
 * Zombie subclass with raised health, armor and attack damage that never burns in daylight, never
 * turns into a drowned and calls no reinforcements. Incoming damage passes through
 * RobotUtil.adjust, and hurt, death and step sounds come from RobotUtil.
 */
package com.nortaren.robot;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

/** Zumbi robótico — resistente, não queima ao sol e não se converte em afogado. */
public class RoboZombie extends Zombie {

    public RoboZombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder attrs() {
        // 30 health, 4 armor and 4 attack damage on top of the zombie defaults.
        return Zombie.createAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.ARMOR, 4.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.SPAWN_REINFORCEMENTS_CHANCE, 0.0);
    }

    @Override protected boolean isSunSensitive() { return false; }   // não queima ao sol

    @Override protected boolean convertsInWater() { return false; } // nunca vira afogado

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The adjusted amount reaches the zombie damage logic, the same filter the other robots
        // use.
        return super.hurt(source, RobotUtil.adjust(source, amount));
    }

    @Override protected SoundEvent getHurtSound(DamageSource source) { return RobotUtil.hurt(); }
    @Override protected SoundEvent getDeathSound() { return RobotUtil.death(); }
    @Override protected SoundEvent getStepSound() { return RobotUtil.step(); }
}
