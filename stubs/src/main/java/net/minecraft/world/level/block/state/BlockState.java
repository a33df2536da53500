// Stand-in for the game's BlockState (not the real game): a block with property values, asked for its behaviour.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    private BlockBehaviour.Properties props() {
        return owner.properties();
    }

    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag);
    }

    public boolean isAir() { return props().isAir; }
    public boolean canBeReplaced() { return props().replaceable; }
    /**
     * The game works solidity out from the block's shape; here it is only collision and not air.
     */
    public boolean isSolid() { return props().hasCollision && !props().isAir; }
    /**
     * The game also needs the state to be solid and excludes cobweb; here collision alone decides.
     */
    public boolean blocksMotion() { return props().hasCollision; }
    public boolean canOcclude() { return props().canOcclude; }
    public FluidState getFluidState() { return owner.getFluidState(this); }

    /**
     * Every block with collision gets a full cube here, open and closed doors too, while the game
     * asks each block for its own shape.
     */
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return props().hasCollision ? Shapes.block() : Shapes.empty();
    }

    public boolean hasBlockEntity() { return owner instanceof EntityBlock; }

    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockEntityType<T> type) {
        return owner instanceof EntityBlock eb ? eb.getTicker(level, this, type) : null;
    }

    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand,
                                           BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean moved) {
        owner.onPlace(this, level, pos, oldState, moved);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) {
        owner.onRemove(this, level, pos, newState, moved);
    }

    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean moved) {
        owner.neighborChanged(this, level, pos, neighborBlock, neighborPos, moved);
    }
}
