/*
 * Holds up to CAP energy in one counter shared by the capability object and the tick. Neighbours
 * insert through storage, with each call capped at IN and by the room left, and nothing can be
 * extracted. Each server tick pushes up to OUT into adjacent receivers and subtracts only what
 * they accept. The count is saved and clamped on load.
 */
package com.nortaren.energy;

import com.nortaren.registry.ModRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

/** Armazena energia e drena para os vizinhos que receberem. */
public class StorageBatteryEntity extends BlockEntity {
    public static final int CAP = 10_000;
    private static final int IN = 400, OUT = 100; // por tick

    private int energy;

    public StorageBatteryEntity(BlockPos pos, BlockState state) {
        super(ModRegistries.STORAGE_BE.get(), pos, state);
    }

    public int energy() { return energy; }

    // Power sources feed the battery; it never gives energy back through extraction.
    public final IEnergyStorage storage = new IEnergyStorage() {
        @Override public int receiveEnergy(int toReceive, boolean simulate) {
            // Example: with 9800 stored, an offer of 1000 gives min(1000, 400, 200) = 200, and a
            // negative offer gives 0. Simulation returns the same amount without storing it.
            int n = Math.max(0, Math.min(Math.min(toReceive, IN), CAP - energy));
            if (n > 0 && !simulate) { energy += n; setChanged(); }
            return n;
        }
        @Override public int extractEnergy(int toExtract, boolean simulate) { return 0; }
        @Override public int getEnergyStored() { return energy; }
        @Override public int getMaxEnergyStored() { return CAP; }
        @Override public boolean canExtract() { return false; }
        @Override public boolean canReceive() { return true; }
    };

    // Pushes stored energy out to adjacent receivers, skipping other batteries.
    public void serverTick() {
        if (level == null || energy <= 0) return;

        int toSpend = Math.min(energy, OUT);
        int remaining = toSpend;

        // The static flag is set only while this push runs; finally clears it even if a receiver
        // throws.
        CableBlock.fromBattery = true;
        try {
            for (Direction dir : Direction.values()) {
                if (remaining <= 0) break;
                BlockPos np = worldPosition.relative(dir);
                if (!level.isLoaded(np)) continue;

                BlockState ns = level.getBlockState(np);
                // Other batteries are skipped, so energy is never pushed from one battery into
                // another.
                if (ns.getBlock() instanceof StorageBatteryBlock) continue;

                // Asks for the capability on the neighbour's face that touches this block.
                IEnergyStorage t = level.getCapability(Capabilities.EnergyStorage.BLOCK, np, dir.getOpposite());
                if (t != null && t.canReceive()) {
                    remaining -= t.receiveEnergy(remaining, false);
                }
            }
        } finally {
            CableBlock.fromBattery = false;
        }

        // Example: 70 stored gives toSpend 70; if the neighbours take 30, sent is 30 and 40
        // remain.
        int sent = toSpend - remaining;
        if (sent > 0) { energy -= sent; setChanged(); }
    }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider r) {
        super.saveAdditional(tag, r);
        tag.putInt("energy", energy);
    }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider r) {
        super.loadAdditional(tag, r);
        // A missing tag reads as 0, and values outside 0 to CAP are clamped.
        energy = Math.max(0, Math.min(CAP, tag.getInt("energy")));
    }
}
