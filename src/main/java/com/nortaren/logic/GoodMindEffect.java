/*
 * Defines a beneficial mob effect that passes a fixed color to its base class.
 */
package com.nortaren.logic;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class GoodMindEffect extends MobEffect {
    public GoodMindEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x39FF14);
    }
}
