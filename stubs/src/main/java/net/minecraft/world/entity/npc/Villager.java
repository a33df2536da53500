// Stand-in for the game's Villager (not the real game): villager data (profession), xp and a brain holding memories; no trading.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE, 1);
    private int villagerXp;
    private Brain<Villager> brain = new Brain<>();

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5);
    }

    public VillagerData getVillagerData() { return villagerData; }

    public void setVillagerData(VillagerData data) { this.villagerData = data; }

    public int getVillagerXp() { return villagerXp; }

    public void setVillagerXp(int xp) { this.villagerXp = xp; }

    public Brain<Villager> getBrain() { return brain; }

    /** Rebuilds the brain for a new profession; memories carry over. */
    public void refreshBrain(ServerLevel level) { brain = brain.copyWithoutBehaviors(); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only the xp is written here; the game also saves the villager data, trade offers and
        // gossip.
        tag.putInt("Xp", villagerXp);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        villagerXp = tag.getInt("Xp");
    }
}
