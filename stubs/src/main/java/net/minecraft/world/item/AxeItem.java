// Stand-in for the game's AxeItem (not the real game): a digger for axe blocks; right-click strips a log when the stack may strip.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class AxeItem extends DiggerItem {
    // log -> stripped log
    private static final Map<Block, Block> STRIPPABLES = Map.of(Blocks.OAK_LOG, Blocks.STRIPPED_OAK_LOG);

    public AxeItem(Tier tier, Properties properties) { super(tier, BlockTags.MINEABLE_WITH_AXE, properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        ItemStack stack = context.getItemInHand();
        // Only oak logs strip here. Unlike the game, there is no copper scraping, wax removal,
        // sound or game event.
        Block stripped = STRIPPABLES.get(level.getBlockState(pos).getBlock());
        if (stripped == null || !stack.canPerformAction(ItemAbilities.AXE_STRIP)) return InteractionResult.PASS;
        level.setBlock(pos, stripped.defaultBlockState(), 11);
        Player player = context.getPlayer();
        if (player != null)
            stack.hurtAndBreak(1, player, context.getHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ItemAbilities.DEFAULT_AXE_ACTIONS.contains(ability); }
}
