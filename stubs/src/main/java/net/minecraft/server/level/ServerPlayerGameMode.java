// Stand-in for the game's ServerPlayerGameMode (not the real game): a server player's item use, use on blocks and block breaking, posting NeoForge's interact and break events.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean isCreative() { return player.getAbilities().instabuild; }

    /** Right click with an item: PlayerInteractEvent.RightClickItem, then Item.use; the hand gets the returned stack. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.isSpectator() || player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return event.getCancellationResult();
        int count = stack.getCount();
        int damage = stack.getDamageValue();
        InteractionResultHolder<ItemStack> holder = stack.use(level, player, hand);
        ItemStack result = holder.getObject();
        if (result == stack && result.getCount() == count && result.getUseDuration(player) <= 0 && result.getDamageValue() == damage)
            return holder.getResult();
        if (holder.getResult() == InteractionResult.FAIL && result.getUseDuration(player) > 0 && !player.isUsingItem())
            return holder.getResult();
        // Unlike the game, this stub does not put back a creative player's count and damage after
        // the use.
        if (stack != result) player.setItemInHand(hand, result);
        if (result.isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
        return holder.getResult();
    }

    /** Right click on a block: PlayerInteractEvent.RightClickBlock, then the block's useItemOn/useWithoutItem, then Item.useOn. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return event.getCancellationResult();
        // Only cancellation of the event is honoured here. NeoForge's game mode also reads the
        // event's use-block and use-item settings, and this stub does not.
        boolean holding = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (!(player.isSecondaryUseActive() && holding)) {
            ItemInteractionResult r = state.useItemOn(player.getItemInHand(hand), level, player, hand, hit);
            if (r.consumesAction()) return r.result();
            if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult r2 = state.useWithoutItem(level, player, hit);
                if (r2.consumesAction()) return r2;
            }
        }
        if (!stack.isEmpty() && !player.getCooldowns().isOnCooldown(stack.getItem()))
            return stack.useOn(new UseOnContext(player, hand, hit));
        return InteractionResult.PASS;
    }

    /** Breaking a block: BlockEvent.BreakEvent (cancel -> stays), then the block becomes air and the tool wears. */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        // The block becomes air directly, with no drops and no destroy hooks. The game removes it
        // through the block's own destroy methods and drops its loot when it is harvested.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        if (!isCreative()) player.getMainHandItem().mineBlock(level, state, pos, player);
        return true;
    }
}
