/*
 * Item that, when used on the server, asks RobotRaid.start to begin a raid for the using player
 * and spends one item only if that call returns true. Creative players keep the item either way,
 * and the tooltip adds a red line and a gray line.
 */
package com.nortaren.robot;

import com.nortaren.data.Tx;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Sinal de alerta — ao usar, tenta iniciar a raid de robôs e, se conseguir,
 * consome o item (exceto no modo criativo).
 */
public class AlertSignalItem extends Item {

    public AlertSignalItem(Properties p) { super(p); }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack st = player.getItemInHand(hand);
        // Starting a raid needs both a server level and a server player. On the client this branch
        // is skipped and success is returned, leaving the real decision to the server.
        if (level instanceof ServerLevel sl && player instanceof ServerPlayer sp) {
            if (RobotRaid.start(sl, sp)) {
                // instabuild is the creative flag. In creative a stack of 3 stays 3; otherwise it
                // drops to 2.
                if (!sp.getAbilities().instabuild) st.shrink(1);
                return InteractionResultHolder.consume(st);
            }
            // A refused start leaves the stack untouched and reports failure.
            return InteractionResultHolder.fail(st);
        }
        return InteractionResultHolder.success(st);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Tx.t(ChatFormatting.RED, "tooltip.signal.1"));
        tooltip.add(Tx.t(ChatFormatting.GRAY, "tooltip.signal.2"));
    }
}
