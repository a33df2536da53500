/*
 * Right-clicking a stripped log, wood, stem or hyphae block on the server yields two latex items
 * and then puts that block position on a cooldown of one in-game day. The nested saved-data class
 * keeps each position's last harvest game time in a per-world map, saved as two parallel long
 * arrays, so the cooldown lasts across restarts. On the client the click only reports success.
 */
package com.nortaren.tool;

import com.nortaren.data.Tx;
import com.nortaren.registry.ModRegistries;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

public class LatexExtractor extends Item {
    private static final long RECOVER_TICKS = 24000L;
    public LatexExtractor(Properties p){ super(p); }

    @Override public InteractionResult useOn(UseOnContext ctx){
        BlockPos pos = ctx.getClickedPos();
        BlockState st = ctx.getLevel().getBlockState(pos);
        String path = net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(st.getBlock()).getPath();
        // Stripped blocks are matched by registry path plus either the logs tag or a wood, stem or
        // hyphae suffix; anything else passes to other handlers.
        boolean stripped = path.startsWith("stripped_")
                && (st.is(net.minecraft.tags.BlockTags.LOGS) || path.endsWith("_wood") || path.endsWith("_stem") || path.endsWith("_hyphae"));
        if (!stripped) return InteractionResult.PASS;
        if (ctx.getLevel() instanceof ServerLevel sl){
            Player pl = ctx.getPlayer();
            Data d = Data.get(sl);
            long now = sl.getGameTime();
            // A position never harvested gets -RECOVER_TICKS-1, so now - until is at least 24001
            // even at game time 0 and the first use always passes.
            long until = d.map.getOrDefault(pos.asLong(), -RECOVER_TICKS-1L);
            // Example: harvested at tick 1000, a click at tick 24999 gives 23999 < 24000 and is
            // refused, while a click at tick 25000 succeeds.
            if (now - until < RECOVER_TICKS){
                if (pl!=null) pl.displayClientMessage(Tx.t(ChatFormatting.YELLOW, "latex.wait"), true);
                return InteractionResult.CONSUME;
            }
            // The new time is stored and marked dirty before the latex is handed out; without
            // setDirty the entry would not be written to the save.
            d.map.put(pos.asLong(), now); d.setDirty();
            ItemStack out = new ItemStack(ModRegistries.LATEX.get(), 2);
            // With no player, or when the inventory cannot take the stack, the latex drops as an
            // item entity centred just above the block.
            if (pl==null || !pl.getInventory().add(out)){
                net.minecraft.world.entity.item.ItemEntity e = new net.minecraft.world.entity.item.ItemEntity(sl,
                        pos.getX()+0.5, pos.getY()+1, pos.getZ()+0.5, out);
                sl.addFreshEntity(e);
            }
            sl.playSound(null, pos, net.minecraft.sounds.SoundEvents.HONEY_BLOCK_SLIDE, net.minecraft.sounds.SoundSource.BLOCKS, 1f, 1f);
            // Durability is charged only when a player used the tool.
            if (pl!=null) ctx.getItemInHand().hurtAndBreak(1, pl, net.minecraft.world.entity.EquipmentSlot.MAINHAND);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }

    @Override public void appendHoverText(ItemStack s, TooltipContext ctx, List<Component> tip, TooltipFlag f){
        tip.add(Tx.t(ChatFormatting.GRAY, "tooltip.latex_extractor"));
    }

    public static final class Data extends net.minecraft.world.level.saveddata.SavedData {
        final it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap map = new it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap();
        /**
         * Returns this level's single instance, loaded from the save under the fixed name or
         * created empty.
         */
        static Data get(ServerLevel sl){
            return sl.getDataStorage().computeIfAbsent(
                    new net.minecraft.world.level.saveddata.SavedData.Factory<>(Data::new, Data::load, null),
                    "sandevistan_latex");
        }
        static Data load(net.minecraft.nbt.CompoundTag t, net.minecraft.core.HolderLookup.Provider l){
            Data d = new Data();
            long[] ks = t.getLongArray("k"), vs = t.getLongArray("v");
            // Entries are rebuilt pair by pair by index; if the arrays differ in length the extra
            // values are dropped.
            for (int i=0;i<Math.min(ks.length, vs.length);i++) d.map.put(ks[i], vs[i]);
            return d;
        }
        public net.minecraft.nbt.CompoundTag save(net.minecraft.nbt.CompoundTag t, net.minecraft.core.HolderLookup.Provider l){
            // keySet and values walk the same hash map in the same order, which keeps k[i] paired
            // with v[i] for load.
            t.putLongArray("k", map.keySet().toLongArray());
            t.putLongArray("v", map.values().toLongArray());
            return t;
        }
    }
}
