/*
 * Ties one block class to an integer kind fixed at construction, giving every placed block an
 * EnergyBlockEntity that only the server ticks. On use, the kind decides whether the player gets a
 * menu bound to that entity or a one-line readout of its current values.
 */
package com.nortaren.energy;

import com.nortaren.data.Tx;
import com.nortaren.registry.ModRegistries;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Energy blocks: charger, combustion (burns fuels), solar, wind and thermal generators.
 *  Charger and combustion open a menu; the others report their output. */
public class EnergyBlock extends Block implements EntityBlock {

    /**
     * Kind codes passed to the constructor; only CHARGER and COMBUSTION are tested below, so any
     * other value takes the readout branch.
     */
    public static final int CHARGER = 0, COMBUSTION = 1, SOLAR = 2, WIND = 3, THERMAL = 4;

    /**
     * Not range-checked, so an unknown kind behaves like a generator.
     */
    private final int kind;

    public EnergyBlock(Properties props, int kind) {
        super(props);
        this.kind = kind;
    }

    public int kind() {
        return kind;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EnergyBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null leaves client blocks unticked, and the type check keeps the cast below
        // from failing on other entity types.
        if (level.isClientSide() || type != ModRegistries.ENERGY_BE.get()) {
            return null;
        }
        return (lvl, pos, st, be) -> ((EnergyBlockEntity) be).serverTick();
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The client reports success without reading the entity, leaving the real handling to the
        // server call.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // PASS when the entity is missing or of another class.
        if (!(level.getBlockEntity(pos) instanceof EnergyBlockEntity be)) {
            return InteractionResult.PASS;
        }
        if (kind == CHARGER || kind == COMBUSTION) {
            // The kind is also written as a varint into the extra data sent with the menu opening,
            // so the receiving side can rebuild the same menu kind.
            player.openMenu(new SimpleMenuProvider(
                    (id, inv, p) -> new EnergyMenu(id, inv, be, kind),
                    Component.translatable(getDescriptionId())),
                    buf -> buf.writeVarInt(kind));
        } else {
            // True shows the generating and flow values in the action bar instead of chat.
            player.displayClientMessage(Tx.t(ChatFormatting.AQUA, "energy.gen",
                    be.generating(), be.flow()), true);
        }
        return InteractionResult.CONSUME;
    }
}
