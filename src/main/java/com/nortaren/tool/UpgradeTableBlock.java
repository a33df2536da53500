package com.nortaren.tool;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Mesa de upgrades: abre el UpgradeMenu para montar módulos en la herramienta. */
public class UpgradeTableBlock extends Block {

    public UpgradeTableBlock(BlockBehaviour.Properties p) { super(p); }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // El menú guarda la posición para que stillValid compruebe el bloque y la distancia.
        // Sin buffer extra: el cliente usa el constructor (id, inv).
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new UpgradeMenu(id, inv, ContainerLevelAccess.create(level, pos)),
                Component.translatable(getDescriptionId())));
        return InteractionResult.CONSUME;
    }
}
