/*
 * Static helpers that double lightning-bolt damage and supply iron golem hurt, death and step
 * sounds.
 */
package com.nortaren.robot;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;

public final class RobotUtil {
    private RobotUtil() {}

    /**
     * A 5.0 lightning hit becomes 10.0; damage from any other source is returned unchanged.
     */
    public static float adjust(DamageSource s, float amt) {
        return s.is(DamageTypes.LIGHTNING_BOLT) ? amt * 2.0F : amt;
    }

    public static SoundEvent hurt()  { return SoundEvents.IRON_GOLEM_HURT; }
    public static SoundEvent death() { return SoundEvents.IRON_GOLEM_DEATH; }
    public static SoundEvent step()  { return SoundEvents.IRON_GOLEM_STEP; }
}
