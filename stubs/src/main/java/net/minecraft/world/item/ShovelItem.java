// Stand-in for the game's ShovelItem (not the real game): a digger for shovel blocks; right-click on grass makes a path when the stack may flatten.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, Properties properties) { super(tier, BlockTags.MINEABLE_WITH_SHOVEL, properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        ItemStack stack = context.getItemInHand();
        // only grass with air above, clicked on any face but the bottom
        if (context.getClickedFace() == Direction.DOWN || !level.getBlockState(pos).is(Blocks.GRASS_BLOCK)
                || !level.getBlockState(pos.above()).isAir() || !stack.canPerformAction(ItemAbilities.SHOVEL_FLATTEN))
            return InteractionResult.PASS;
        level.setBlock(pos, Blocks.DIRT_PATH.defaultBlockState(), 11);
        Player player = context.getPlayer();
        if (player != null)
            stack.hurtAndBreak(1, player, context.getHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ItemAbilities.DEFAULT_SHOVEL_ACTIONS.contains(ability); }
}
