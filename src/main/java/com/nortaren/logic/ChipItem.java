/*
 * Makes a chip that is installed by using it. On the server, using it passes the stack, type and
 * tier to SandevistanLogic.insertChip, and the use fails only if that call returns false. The
 * tooltip is built from SandevistanData lookups keyed by type and tier, plus the stack's damage
 * value for remaining durability. The tier is clamped once in the constructor, so tier() and every
 * tooltip lookup see the clamped value.
 */
package com.nortaren.logic;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** A neural chip. Tiered types show their tier in the tooltip. */
public class ChipItem extends Item {
    private final int type;
    private final int tier;
    private final String effectKey;

    public ChipItem(Properties properties, int type, int tier, String effectKey) {
        super(properties);
        this.type = type;
        // The tier passes through clampTier before it is stored, so no lookup ever receives the
        // raw constructor argument.
        this.tier = SandevistanData.clampTier(tier);
        this.effectKey = effectKey;
    }

    public int tier() { return tier; }

    public int type() { return type; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // insertChip is called only on the server and only for a ServerPlayer. The client side
        // always falls through to sidedSuccess, so the hand swing plays before the server's result
        // is known.
        if (!level.isClientSide && player instanceof ServerPlayer sp
                && !SandevistanLogic.insertChip(sp, stack, type, tier)) return InteractionResultHolder.fail(stack);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repair) {
        // Redstone or an iron ingot repairs any chip, whatever its type or tier.
        return repair.is(Items.REDSTONE) || repair.is(Items.IRON_INGOT);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        int ramBonus = (int) SandevistanData.ramBonus(tier);
        // The RAM bonus is truncated to an int and then used twice: as the first argument, and as
        // 70 plus itself. For example, a bonus of 12.7 gives the arguments 12 and 82.
        tooltip.add(Tx.t(ChatFormatting.AQUA, effectKey, ramBonus, 70 + ramBonus));
        if (SandevistanData.chipHasTiers(type)) tooltip.add(Tx.t(ChatFormatting.AQUA, "tooltip.tier", tier));
        tooltip.add(Tx.t(ChatFormatting.GRAY, "tooltip.chip.1"));
        tooltip.add(Tx.t(ChatFormatting.GRAY, "tooltip.chip.2", (int) SandevistanData.chipMindFor(type, tier)));
        tooltip.add(Tx.t(ChatFormatting.GRAY, "tooltip.chip.3", (int) SandevistanData.chipLoadOf(type)));
        // § Remaining durability out of the chip's maximum
        int max = SandevistanData.chipMax(type, tier);
        // Remaining durability is floored at zero. With max 100 and damage 30 this shows 70 of
        // 100, and damage above max shows 0 rather than a negative number.
        tooltip.add(Tx.t(ChatFormatting.DARK_GRAY, "chip.dur", Math.max(0, max - stack.getDamageValue()), max));
    }
}
