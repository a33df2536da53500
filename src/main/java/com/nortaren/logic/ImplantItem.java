/*
 * Makes cyberware as an item tied to a slot and tier, which cannot be applied by using it. On the
 * server, using it only sends a clinic hint message. The tooltip shows the tier only for slots
 * that have tiers. It then renders each tip key with one shared array of stat arguments, and ends
 * with the load.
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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Cyberware as an item. Using it only shows a hint about the clinic. */
public class ImplantItem extends Item {
    private final String[] tips;
    private final int slot;
    private final int tier;

    public ImplantItem(Properties properties, int slot, int tier, String... tips) {
        super(properties);
        this.slot = slot;
        // The tier is clamped before it is stored, so tier() and the stat and load lookups all use
        // the clamped value.
        this.tier = SandevistanData.clampTier(tier);
        this.tips = tips;
    }

    public int slot() { return slot; }

    public int tier() { return tier; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide && player instanceof ServerPlayer sp)
            sp.sendSystemMessage(Tx.t(ChatFormatting.AQUA, "clinic.hint"));
        // The stack is returned unchanged, so the item is not consumed.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Tx.t(ChatFormatting.GREEN, "tooltip.1"));
        if (SandevistanData.slotHasTiers(slot))
            tooltip.add(Tx.t(ChatFormatting.AQUA, "tooltip.tier", tier));
        // The argument array is computed once per tooltip, and every tip line receives all of it.
        Object[] args = SandevistanData.statArgs(slot, tier);
        for (String t : tips) tooltip.add(Tx.t(ChatFormatting.GRAY, t, args));
        // The load is cast to int, which truncates, so 3.9 shows as 3.
        tooltip.add(Tx.t(ChatFormatting.GOLD, "tooltip.load", (int) SandevistanData.loadOf(slot, tier)));
    }
}
