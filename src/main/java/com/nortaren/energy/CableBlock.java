package com.nortaren.energy;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

/** Cabo de energia: não guarda nada, repassa o que recebe aos pontos de consumo da rede. */
public class CableBlock extends Block {

    /**
     * Set by StorageBatteryEntity while it pushes. While true, the network skips storage
     * batteries, so one battery's output never flows into another battery.
     */
    public static boolean fromBattery;

    public CableBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    /** Storage seen from any face of the cable at pos; it holds nothing and forwards everything. */
    public static IEnergyStorage storage(Level level, BlockPos pos) {
        return new IEnergyStorage() {
            @Override public int receiveEnergy(int toReceive, boolean simulate) {
                return route(level, pos, toReceive, simulate);
            }
            @Override public int extractEnergy(int toExtract, boolean simulate) { return 0; }
            @Override public int getEnergyStored() { return 0; }
            @Override public int getMaxEnergyStored() { return 0; }
            @Override public boolean canExtract() { return false; }
            @Override public boolean canReceive() { return true; }
        };
    }

    /**
     * Offers the amount to every endpoint of the network that starts at pos and returns what they
     * took. A simulated call asks the endpoints with simulate too, so it answers what a real call
     * would move.
     */
    private static int route(Level level, BlockPos pos, int amount, boolean simulate) {
        if (amount <= 0) return 0;
        int left = amount;
        // Endpoints are served in the order the walk finds them: the nearest ones fill first.
        for (IEnergyStorage t : endpoints(level, pos)) {
            if (left <= 0) break;
            left -= t.receiveEnergy(left, simulate);
        }
        return amount - left;
    }

    /** Walks the connected cables from start and lists the receivers that touch them. */
    private static List<IEnergyStorage> endpoints(Level level, BlockPos start) {
        List<IEnergyStorage> out = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        // Each endpoint face is listed once even if two cables touch the same block.
        Set<BlockPos> ends = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        seen.add(start);
        queue.add(start);
        while (!queue.isEmpty()) {
            BlockPos p = queue.poll();
            for (Direction d : Direction.values()) {
                BlockPos np = p.relative(d);
                if (seen.contains(np) || !level.isLoaded(np)) continue;
                Block b = level.getBlockState(np).getBlock();
                if (b instanceof CableBlock) {
                    seen.add(np);
                    queue.add(np);
                    continue;
                }
                // Energy coming from a storage battery is not stored in another one.
                if (fromBattery && b instanceof StorageBatteryBlock) continue;
                if (!ends.add(np)) continue;
                // The endpoint is queried from the side that faces the cable.
                IEnergyStorage t = level.getCapability(Capabilities.EnergyStorage.BLOCK, np, d.getOpposite());
                if (t != null && t.canReceive()) out.add(t);
            }
        }
        return out;
    }
}
