// Stand-in for the game's ThrownTrident (not the real game): a thrown trident carrying its item; hits for 8 with a trident damage source.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    private boolean dealtDamage;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    public ThrownTrident(Level level, LivingEntity owner, ItemStack pickupItem) {
        super(EntityType.TRIDENT, owner, level, pickupItem, pickupItem);
        setBaseDamage(8.0);
    }

    @Override
    protected boolean canHitEntity(Entity target) { return !dealtDamage && super.canHitEntity(target); }

    /** Trident damage does not scale with speed; it hits once and bounces off. */
    @Override
    protected void onHitEntity(net.minecraft.world.phys.EntityHitResult result) {
        Entity target = result.getEntity();
        dealtDamage = true;
        Entity owner = getOwner();
        target.hurt(getDamageSource(owner), (float) getBaseDamage());
        setDeltaMovement(getDeltaMovement().multiply(-0.01, -0.1, -0.01));
    }

    @Override
    protected DamageSource getDamageSource(Entity owner) {
        return damageSources().trident(this, owner != null ? owner : this);
    }
}
