/*
 * Creeper subclass with 24 max health whose incoming damage passes through RobotUtil.adjust before
 * the normal creeper handling. Hurt and death sounds come from RobotUtil, and RobotEvents
 * registers the attribute builder.
 */
package com.nortaren.robot;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

/** Creeper robótico — mais vida, dano recebido ajustado e sons de robô. */
public class RoboCreeper extends Creeper {

    public RoboCreeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder attrs() {
        return Creeper.createAttributes().add(Attributes.MAX_HEALTH, 24.0);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The adjusted amount, not the raw one, reaches the base damage logic, as in the other
        // robot mobs.
        return super.hurt(source, RobotUtil.adjust(source, amount));
    }

    @Override protected SoundEvent getHurtSound(DamageSource source) { return RobotUtil.hurt(); }
    @Override protected SoundEvent getDeathSound() { return RobotUtil.death(); }
}
