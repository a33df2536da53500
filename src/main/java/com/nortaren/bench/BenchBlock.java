/*
 * Implements a workbench block whose integer kind selects one of three variants and decides both
 * right-click paths. On a recycler bench, holding scrap converts the whole held stack into ingots
 * on the server. Any other click falls through to opening a BenchMenu. The kind is passed to the
 * menu constructor and also written to the opening buffer, so the client builds the same variant.
 */
package com.nortaren.bench;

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

/** Bancada de engenharia em 3 níveis. */
public class BenchBlock extends Block {
    /** 0 = montador, 1 = medicinal, 2 = reciclador de sucata (1 sucata → 2 lingotes). */
    public static final int ASSEMBLY = 0, MEDICINAL = 1, RECYCLER = 2;

    /**
     * One of ASSEMBLY, MEDICINAL or RECYCLER, fixed at construction and shared by every placed
     * block of this instance.
     */
    private final int kind;

    public BenchBlock(BlockBehaviour.Properties properties, int kind) {
        super(properties);
        this.kind = kind;
    }

    @Override
    protected net.minecraft.world.ItemInteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, net.minecraft.world.InteractionHand hand, BlockHitResult hit) {
        if (kind == RECYCLER && stack.is(com.nortaren.registry.ModRegistries.SUCATA.get())) {
            // The client reports success without rolling or changing items, so the random split
            // and all inventory changes happen only on the server.
            if (level.isClientSide) return net.minecraft.world.ItemInteractionResult.SUCCESS;
            int n = stack.getCount(); int steel = 0, iron = 0;
            // Each scrap yields two ingots, each a coin flip between steel and iron, so the total
            // is always 2n: a stack of 3 makes 6 rolls, for example 4 steel and 2 iron.
            for (int k = 0; k < n * 2; k++) { if (level.getRandom().nextBoolean()) steel++; else iron++; }
            // Creative players keep their scrap but still receive the ingots.
            if (!player.getAbilities().instabuild) stack.shrink(n);
            give(player, new net.minecraft.world.item.ItemStack(com.nortaren.registry.ModRegistries.LINGOTE_ACO.get(), steel));
            give(player, new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.IRON_INGOT, iron));
            level.playSound(null, pos, net.minecraft.sounds.SoundEvents.UI_STONECUTTER_TAKE_RESULT, net.minecraft.sounds.SoundSource.BLOCKS, 1f, 1f);
            return net.minecraft.world.ItemInteractionResult.CONSUME;
        }
        // Any other item, or any bench that is not a recycler, continues to useWithoutItem, which
        // opens the menu.
        return net.minecraft.world.ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
    private static void give(Player p, net.minecraft.world.item.ItemStack st) {
        // Splits the stack into pieces no larger than its max stack size, so a large roll count is
        // handed out as several stacks, and whatever the inventory will not take is dropped at the
        // player. An empty stack, such as zero iron rolls, gives nothing.
        while (!st.isEmpty()) { net.minecraft.world.item.ItemStack part = st.split(Math.min(st.getCount(), st.getMaxStackSize())); if (!p.getInventory().add(part)) p.drop(part, false); }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // Envia o kind do bloco no buffer de abertura para o cliente montar o menu
        // com o mesmo nível da bancada.
        player.openMenu(new SimpleMenuProvider(
                        (id, inv, p) -> new BenchMenu(id, inv, ContainerLevelAccess.create(level, pos), kind),
                        Component.translatable(getDescriptionId())),
                buf -> buf.writeVarInt(kind));
        return InteractionResult.CONSUME;
    }
}
