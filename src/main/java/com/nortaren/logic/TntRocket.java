package com.nortaren.logic;

import com.nortaren.registry.ModRegistries;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** Foguete de TNT do canhão de braço: explode onde bater. */
public class TntRocket extends ThrowableItemProjectile {
    /**
     * Explosion radius; a placed TNT block is 4.
     */
    private static final float POWER = 3.0F;

    public TntRocket(EntityType<? extends TntRocket> type, Level level) { super(type, level); }

    /** Fired by the given shooter, who owns the rocket and the explosion it causes. */
    public TntRocket(Level level, LivingEntity shooter) {
        super(ModRegistries.TNT_ROCKET.get(), shooter, level);
    }

    /** Drawn by ThrownItemRenderer as this item. */
    @Override protected Item getDefaultItem() { return Items.TNT; }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // Blocks and entities alike: the blast happens where the rocket is, and the rocket is gone.
        if (!level().isClientSide) {
            level().explode(this, getX(), getY(), getZ(), POWER, Level.ExplosionInteraction.TNT);
            discard();
        }
    }
}
