/*
 * Makes an implant extension that is described by a slot, tier and eye type. Using the item never
 * installs anything: it only shows a client hint and passes. Repair material depends on the slot
 * and tier. The tooltip combines a translation key and arguments supplied by the caller with
 * SandevistanData lookups for load and whether a neural implant is needed.
 */
package com.nortaren.logic;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.registry.ModRegistries;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Implant extension item. */
public class ExtItem extends Item {
    private final int slot;
    private final int tier;
    private final int eyeType;
    private final String tip;
    /**
     * The varargs array is kept as passed and reused on every tooltip render through tipComponent.
     */
    private final Object[] tipArgs;

    public ExtItem(Properties properties, int slot, int tier, int eyeType, String tip, Object... tipArgs) {
        super(properties);
        this.slot = slot;
        // Unlike the chip and implant items, the tier is stored as given, without clamping.
        this.tier = tier;
        this.eyeType = eyeType;
        this.tip = tip;
        this.tipArgs = tipArgs;
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repair) {
        // Only slots 8 and 9 are repairable at all. For those slots, LIGA works at any tier, and
        // otherwise the material follows the tier.
        if (slot != 8 && slot != 9) return false;
        if (repair.is(ModRegistries.LIGA.get())) return true;
        return switch (tier) {
            case 1 -> repair.is(Items.IRON_INGOT);
            case 2 -> repair.is(ModRegistries.COMP_MELHORADO.get());
            case 3 -> repair.is(ModRegistries.COMP_ALTA.get());
            // Any tier outside 1 to 3, including 0 or a negative value, falls to echo shards.
            default -> repair.is(Items.ECHO_SHARD);
        };
    }

    public Component tipComponent() { return Tx.t(ChatFormatting.AQUA, tip, tipArgs); }

    public int slot() { return slot; }

    public int tier() { return tier; }

    public int eyeType() { return eyeType; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // § Extensions are installed by the Ripperdoc; using the item only shows a hint
        if (level.isClientSide) player.displayClientMessage(Tx.t(ChatFormatting.YELLOW, "ext.toDoctor"), true);
        // The result is pass on both sides, so the stack is never consumed.
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Tx.t(ChatFormatting.GREEN, "tooltip.1"));
        tooltip.add(tipComponent());
        // Slots up to 4 always draw energy, and slot 5 draws it only when eyeType is 2 or more.
        // For example, slot 5 with eyeType 1 shows the no-energy line.
        boolean energy = slot <= 4 || (slot == 5 && eyeType >= 2);
        tooltip.add(Tx.t(ChatFormatting.GRAY, energy ? "tooltip.ext.energy" : "tooltip.ext.noenergy"));
        // The load is rounded rather than truncated, so 2.5 shows as 3.
        tooltip.add(Tx.t(ChatFormatting.GRAY, "tooltip.ext.load", Math.round(SandevistanData.extLoad(slot, tier, eyeType))));
        tooltip.add(Tx.t(ChatFormatting.GRAY, "tooltip.ext.use"));
        if (SandevistanData.extNeedsNeural(slot))
            tooltip.add(Tx.t(ChatFormatting.AQUA, "tooltip.needneural"));
    }
}
