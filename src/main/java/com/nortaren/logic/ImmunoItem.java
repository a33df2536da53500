/*
 * Makes an immunosuppressant that is held for 30 ticks with the brush animation. Only when that
 * use finishes on the server does SandevistanLogic.takeImmuno decide whether the dose applies. An
 * accepted dose plays a sound and, outside creative mode, trades one item for an empty syringe.
 * The tooltip reads per-tier values from the IMMUNO_ arrays at index tier - 1.
 */
package com.nortaren.logic;

import com.nortaren.data.Tx;
import com.nortaren.registry.ModRegistries;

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

/** Immunosuppressants: used over a short time, leaving an empty syringe. */
public class ImmunoItem extends Item implements MedTier {
    private final int tier;

    public ImmunoItem(Properties properties, int tier) {
        super(properties);
        // The tier is not clamped, and the tooltip indexes the arrays at tier - 1. A tier below 1,
        // or one larger than the array length, would throw when the tooltip is shown.
        this.tier = tier;
    }

    @Override public int tier() { return tier; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // This only starts the hold. The dose is applied in finishUsingItem once getUseDuration
        // ticks have passed.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.BRUSH; }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 30; }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (level.isClientSide || !(entity instanceof ServerPlayer sp)) return stack;
        // If the dose is refused, the stack is returned untouched and nothing is consumed.
        if (!SandevistanLogic.takeImmuno(sp, tier)) return stack; // not taken
        level.playSound(null, sp.blockPosition(), SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 1.0f, 1.4f);
        if (!sp.getAbilities().instabuild) {
            ItemStack empty = new ItemStack(ModRegistries.SERINGA.get());
            stack.shrink(1);
            // When the last item is used, the syringe replaces the stack in the hand directly.
            // Otherwise it goes into the inventory, and it is dropped at the player if the
            // inventory is full.
            if (stack.isEmpty()) return empty;
            if (!sp.getInventory().add(empty)) sp.drop(empty, false);
        }
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Tx.t(ChatFormatting.GREEN, "tooltip.immuno.1", SandevistanLogic.IMMUNO_MIND[tier - 1]));
        tooltip.add(Tx.t(ChatFormatting.GRAY, "tooltip.immuno.2",
                SandevistanLogic.IMMUNO_TAKE[tier - 1], Math.round(SandevistanLogic.IMMUNO_BACK[tier - 1] * 100.0f)));
    }
}
