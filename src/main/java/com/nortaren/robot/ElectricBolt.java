package com.nortaren.robot;

import com.nortaren.registry.ModRegistries;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** Descarga elétrica do esqueleto robótico — voa reta, não é desenhada e aparece só por faíscas. */
public class ElectricBolt extends ThrowableProjectile {
    private static final float DAMAGE = 5.0F;
    /**
     * A bolt that hits nothing fades after 100 ticks (5 s).
     */
    private static final int LIFE = 100;

    public ElectricBolt(EntityType<? extends ElectricBolt> type, Level level) { super(type, level); }

    /** Dispara do olho do atirador em direção ao centro do alvo. */
    public static void fire(Mob shooter, LivingEntity target, float speed) {
        Level level = shooter.level();
        ElectricBolt b = new ElectricBolt(ModRegistries.ELECTRIC_BOLT.get(), level);
        // The owner gets the kill credit and is the one the target retaliates against.
        b.setOwner(shooter);
        b.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        double dx = target.getX() - b.getX();
        double dy = target.getY(0.5) - b.getY();
        double dz = target.getZ() - b.getZ();
        b.shoot(dx, dy, dz, speed, 1.0F);
        shooter.playSound(SoundEvents.BEACON_POWER_SELECT, 0.6F, 1.8F);
        level.addFreshEntity(b);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    /** Sem gravidade: a descarga segue em linha reta. */
    @Override protected double getDefaultGravity() { return 0.0; }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            // Nothing draws the bolt, so its trail of sparks is all the player sees.
            level().addParticle(ParticleTypes.ELECTRIC_SPARK, getX(), getY(), getZ(), 0, 0, 0);
        } else if (tickCount > LIFE) {
            discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        LivingEntity owner = getOwner() instanceof LivingEntity le ? le : null;
        result.getEntity().hurt(damageSources().mobProjectile(this, owner), DAMAGE);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // Entity or block, the bolt bursts into sparks and is gone.
        if (level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.ELECTRIC_SPARK, getX(), getY(), getZ(), 8, 0.2, 0.2, 0.2, 0.1);
            discard();
        }
    }
}
