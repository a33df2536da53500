/*
 * Ties the storage battery block to its block entity: newBlockEntity gives each placed block a
 * StorageBatteryEntity, and getTicker hands out a ticker that calls serverTick on it every server
 * tick. It returns null on the client or for any other block entity type.
 */
package com.nortaren.energy;

import com.nortaren.registry.ModRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Bloco da bateria de armazenamento; o estado fica no StorageBatteryEntity. */
public class StorageBatteryBlock extends Block implements EntityBlock {

    public StorageBatteryBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StorageBatteryEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server pushes energy out; the client has nothing to tick.
        if (level.isClientSide() || type != ModRegistries.STORAGE_BE.get()) {
            return null;
        }
        // The cast rests on the type check above, because only STORAGE_BE entities reach this
        // ticker.
        return (lvl, pos, st, be) -> ((StorageBatteryEntity) be).serverTick();
    }
}
