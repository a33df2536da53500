// Stand-in for the game's AbstractArrow (not the real game): an arrow-like projectile with base damage, pierce, the weapon it came from; hits hurt by speed x base damage, blocks stop it.
package net.minecraft.world.entity.projectile;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private byte pierceLevel;
    private final IntOpenHashSet piercedIds = new IntOpenHashSet();
    private boolean critArrow;
    protected boolean inGround;
    private ItemStack firedFromWeapon;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level,
                            ItemStack pickupItem, ItemStack firedFromWeapon) {
        this(type, level);
        // Ignores pickupItem; the game keeps a copy to hand back on pickup and, on a server, reads
        // the pierce level from the weapon's enchantments.
        this.firedFromWeapon = firedFromWeapon == null ? null : firedFromWeapon.copy();
        setPos(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level,
                            ItemStack pickupItem, ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickupItem, firedFromWeapon);
        setOwner(owner);
        if (owner instanceof net.minecraft.world.entity.player.Player) pickup = Pickup.ALLOWED;
    }

    public double getBaseDamage() { return baseDamage; }

    public void setBaseDamage(double damage) { baseDamage = damage; }

    public byte getPierceLevel() { return pierceLevel; }

    private void setPierceLevel(byte level) { pierceLevel = level; }

    public void setCritArrow(boolean crit) { critArrow = crit; }

    @Override
    public ItemStack getWeaponItem() { return firedFromWeapon; }

    @Override
    protected double getDefaultGravity() { return 0.05; }

    @Override
    protected boolean canHitEntity(Entity target) { return super.canHitEntity(target) && !piercedIds.contains(target.getId()); }

    @Override
    public void tick() {
        super.tick();
        if (inGround) return;
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        if (isRemoved() || inGround) return;
        Vec3 m = getDeltaMovement();
        setPos(getX() + m.x, getY() + m.y, getZ() + m.z);
        // Air drag applies even in water and grounded arrows never despawn; the game uses water
        // inertia and discards them after 1200 ticks.
        setDeltaMovement(m.scale(0.99).add(0.0, -getGravity(), 0.0));
    }

    /** Damage is the arrow's speed times its base damage (rounded up); a crit adds a little. */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        double speed = getDeltaMovement().length();
        int damage = Mth.ceil(Mth.clamp(speed * baseDamage, 0.0, Integer.MAX_VALUE));
        if (critArrow) damage = (int) Math.min((long) random.nextInt(damage / 2 + 2) + damage, Integer.MAX_VALUE);
        Entity owner = getOwner();
        DamageSource source = getDamageSource(owner);
        if (target.hurt(source, damage)) {
            if (target instanceof LivingEntity living) doPostHurtEffects(living);
            if (pierceLevel > 0 && piercedIds.add(target.getId()) && piercedIds.size() <= pierceLevel) return;
            discard();
        } else {
            setDeltaMovement(getDeltaMovement().scale(-0.1));
        }
    }

    protected DamageSource getDamageSource(Entity owner) {
        return damageSources().arrow(this, owner != null ? owner : this);
    }

    protected void doPostHurtEffects(LivingEntity target) {}

    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 at = result.getLocation();
        setPos(at.x, at.y, at.z);
        setDeltaMovement(Vec3.ZERO);
        // Crit and pierce level are kept here; the game clears both when an arrow lands.
        inGround = true;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putDouble("damage", baseDamage);
        tag.putByte("PierceLevel", pierceLevel);
        tag.putBoolean("crit", critArrow);
        tag.putBoolean("inGround", inGround);
        // Unlike the game, the pickup item and weapon are not saved.
        tag.putByte("pickup", (byte) pickup.ordinal());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        baseDamage = tag.getDouble("damage");
        pierceLevel = tag.getByte("PierceLevel");
        critArrow = tag.getBoolean("crit");
        inGround = tag.getBoolean("inGround");
        pickup = Pickup.values()[Math.min(2, Math.max(0, tag.getByte("pickup")))];
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
