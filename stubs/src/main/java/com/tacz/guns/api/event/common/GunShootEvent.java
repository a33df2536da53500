// Stand-in for TaCZ's GunShootEvent (not the real TaCZ): posted on NeoForge.EVENT_BUS when a living entity shoots a gun.
package com.tacz.guns.api.event.common;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public class GunShootEvent extends Event {
    private final LivingEntity shooter;

    public GunShootEvent(LivingEntity shooter) {
        this.shooter = shooter;
    }

    public LivingEntity getShooter() { return shooter; }
}
