// Stand-in for the game's LightningBolt (not the real game): on its first tick it hurts (5, lightning) and ignites entities within 3 blocks unless visual only, then vanishes.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }

    @Override
    public void tick() {
        super.tick();
        if (life == 2 && !visualOnly && !level().isClientSide) {
            for (Entity e : level().getEntities(this, getBoundingBox().inflate(3.0), Entity::isAlive)) {
                if (!e.fireImmune()) e.igniteForSeconds(8.0F);
                e.hurt(damageSources().lightningBolt(), 5.0F);
            }
        }
        if (--life < 0) discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}
}
