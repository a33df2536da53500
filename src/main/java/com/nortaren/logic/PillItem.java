/*
 * A tiered consumable that plays the eat animation for 16 ticks. When the use finishes on the
 * server, it passes its tier to SandevistanLogic.takePill. Only if takePill returns true is the
 * eat sound played and the pill consumed outside creative. Its tooltip reads the tier's entries
 * from PILL_SECS and PILL_RATE.
 */
package com.nortaren.logic;

import com.nortaren.data.Tx;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class PillItem extends Item implements MedTier {

    /**
     * 1-based; the tooltip indexes arrays with tier-1, so it must lie between 1 and their length.
     */
    private final int tier;

    public PillItem(Properties properties, int tier) {
        super(properties);
        this.tier = tier;
    }

    @Override
    public int tier() {
        return tier;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Always starts the use, whatever the player's state; the outcome is decided in
        // finishUsingItem.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.EAT;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 16;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // On the client, or for non-player users, the stack comes back unchanged.
        if (!level.isClientSide && entity instanceof ServerPlayer sp) {
            if (!SandevistanLogic.takePill(sp, tier)) return stack;
            level.playSound(null, sp.blockPosition(), SoundEvents.GENERIC_EAT, SoundSource.PLAYERS, 1f, 1.3f);
            if (!sp.getAbilities().instabuild) stack.shrink(1);
        }
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The second value is the rate multiplied by the duration, truncated to an int: a rate of
        // 0.5 over 30 seconds shows 15.
        tooltip.add(Tx.t(ChatFormatting.GREEN, "tooltip.pill.1",
                (int) SandevistanLogic.PILL_SECS[tier - 1],
                (int) (SandevistanLogic.PILL_RATE[tier - 1] * SandevistanLogic.PILL_SECS[tier - 1])));
        tooltip.add(Tx.t(ChatFormatting.GRAY, "tooltip.pill.2"));
    }
}
