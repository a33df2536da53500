package com.nortaren.energy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Small helpers for querying Forge Energy capabilities (IEnergyStorage)
 * from block entities / ItemStacks.
 */
public final class Energy {

    private Energy() {}

    /** Get an IEnergyStorage from a BlockEntity at pos (optionally a specific side). */
    public static IEnergyStorage at(BlockGetter level, BlockPos pos, Direction side) {
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) return null;
        // Returns null instead of throwing when the block entity has no energy capability for that
        // side, so callers must null-check.
        return be.getCapability(ForgeCapabilities.ENERGY, side).orElse(null);
    }


    /** Get an IEnergyStorage from an ItemStack (battery item, etc.). */
    public static IEnergyStorage item(ItemStack st) {
        if (st.isEmpty()) return null;
        // Null when the stack exposes no energy capability, so it needs the same null check as
        // at().
        return st.getCapability(ForgeCapabilities.ENERGY).orElse(null);
    }
}
