/*
 * Block that records the position of each placed copy in a saved set for its level, and drops the
 * position when the block is replaced by something else. protectedAt tests a position against
 * every recorded statue using a 75-block horizontal square. The set holds packed longs under one
 * saved-data name and is written through save after add or remove marks it dirty.
 */
package com.nortaren.robot;

import com.nortaren.data.Tx;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Estátua Anti-Raid — marca uma área protegida contra raids. As posições são
 * persistidas por mundo (SavedData) para sobreviver a reinícios.
 */
public class AntiRaidBlock extends Block {

    /**
     * Half-width of the protected square on X and Z, so each statue covers 151 by 151 columns.
     * Height is ignored.
     */
    public static final int RADIUS = 75;

    public AntiRaidBlock(BlockBehaviour.Properties p) { super(p); }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moved) {
        // Only the server keeps the set; placements on the client record nothing.
        if (level instanceof ServerLevel sl) Data.get(sl).add(pos);
        super.onPlace(state, level, pos, old, moved);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The newState check keeps the entry when the block merely changes to another state of
        // this same block, so only real removal drops it.
        if (level instanceof ServerLevel sl && !newState.is(this)) Data.get(sl).remove(pos);
        super.onRemove(state, level, pos, newState, moved);
    }

    /** Tooltip com a descrição (cinza). */
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tip, TooltipFlag flag) {
        tip.add(Tx.t(ChatFormatting.GRAY, "tooltip.estatua_antiraid"));
    }

    /** True se (x,z) cai no raio horizontal de qualquer Estátua Anti-Raid do mundo. */
    public static boolean protectedAt(ServerLevel level, BlockPos p) {
        // Square test, not a circle, and linear in the number of statues. A statue at x=0,z=0
        // protects x=75,z=75 but not x=76,z=0, at any height.
        Data d = Data.get(level);
        for (long l : d.set.toLongArray()) {
            BlockPos s = BlockPos.of(l);
            if (Math.abs(s.getX() - p.getX()) <= RADIUS && Math.abs(s.getZ() - p.getZ()) <= RADIUS) return true;
        }
        return false;
    }

    /** Estado persistido por mundo: conjunto de posições das Estátuas. */
    public static final class Data extends SavedData {
        /**
         * Positions are packed with BlockPos.asLong; the set makes placing at a recorded position
         * a no-op.
         */
        final LongOpenHashSet set = new LongOpenHashSet();

        /**
         * Fetches the set from this level's data storage under the fixed name, building an empty
         * Data through the factory when nothing is stored yet.
         */
        static Data get(ServerLevel level) {
            return level.getDataStorage().computeIfAbsent(
                    new SavedData.Factory<>(Data::new, Data::load, null),
                    "sandevistan_antiraid");
        }

        static Data load(CompoundTag tag, HolderLookup.Provider provider) {
            Data d = new Data();
            // An absent "pos" tag reads as an empty array, giving an empty set.
            for (long l : tag.getLongArray("pos")) d.set.add(l);
            return d;
        }
        /**
         * Marks dirty even when the position was already present.
         */
        void add(BlockPos p) { set.add(p.asLong()); setDirty(); }
        /**
         * Marks dirty only when something was actually removed.
         */
        void remove(BlockPos p) { if (set.remove(p.asLong())) setDirty(); }
        @Override public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
            tag.putLongArray("pos", set.toLongArray());
            return tag;
        }
    }
}
