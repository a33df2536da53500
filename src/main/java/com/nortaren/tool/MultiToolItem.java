/*
 * A single netherite-grade item that mines pickaxe, axe and shovel blocks, fights with fixed
 * attack modifiers and borrows right-click actions from the vanilla netherite axe and shovel.
 * props() bundles the Tool component, durability, fire resistance and attributes into Properties
 * for the constructor. Repair uses the LINGOTE_ACO item and enchanting is off.
 */
package com.nortaren.tool;

import com.nortaren.data.Tx;
import com.nortaren.registry.ModRegistries;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;

public class MultiToolItem extends Item {
    public static final int SLOTS = 4;
    public MultiToolItem(Properties p){ super(p); }

    public static Properties props(){
        // Rules are checked in order, so the deny rule comes first: blocks a netherite tool cannot
        // harvest stay without drops even if a mineable tag matches; matching blocks mine at speed
        // 9, others at 1, and each mined block costs 1 durability.
        Tool tool = new Tool(List.of(
                Tool.Rule.deniesDrops(BlockTags.INCORRECT_FOR_NETHERITE_TOOL),
                Tool.Rule.minesAndDrops(BlockTags.MINEABLE_WITH_PICKAXE, 9F),
                Tool.Rule.minesAndDrops(BlockTags.MINEABLE_WITH_AXE, 9F),
                Tool.Rule.minesAndDrops(BlockTags.MINEABLE_WITH_SHOVEL, 9F)), 1F, 1);
        return new Properties().durability(2031).fireResistant()
                .component(DataComponents.TOOL, tool)
                .attributes(attributes());
    }
    private static ItemAttributeModifiers attributes(){
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 8.0, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, -3.3, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build();
    }

    // Tries axe interactions (stripping etc.) first, then shovel ones (paths).
    @Override public net.minecraft.world.InteractionResult useOn(net.minecraft.world.item.context.UseOnContext ctx){
        // A result that consumes the action ends the chain, so a block the axe acts on is never
        // also tried by the shovel.
        var r = net.minecraft.world.item.Items.NETHERITE_AXE.useOn(ctx);
        if (r.consumesAction()) return r;
        return net.minecraft.world.item.Items.NETHERITE_SHOVEL.useOn(ctx);
    }
    // The axe and shovel only act when this stack allows the abilities handed on to them.
    @Override public boolean canPerformAction(ItemStack s, net.neoforged.neoforge.common.ItemAbility a){
        // Returns true for every default axe or shovel ability and false for all others, such as
        // hoe or sword abilities.
        return net.neoforged.neoforge.common.ItemAbilities.DEFAULT_AXE_ACTIONS.contains(a) || net.neoforged.neoforge.common.ItemAbilities.DEFAULT_SHOVEL_ACTIONS.contains(a);
    }
    @Override public boolean hurtEnemy(ItemStack s, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker){
        // Each hit costs one durability; returning true reports that the hit counted.
        s.hurtAndBreak(1, attacker, net.minecraft.world.entity.EquipmentSlot.MAINHAND); return true;
    }
    /**
     * Only the LINGOTE_ACO item repairs it; any other item is rejected.
     */
    @Override public boolean isValidRepairItem(ItemStack s, ItemStack r){ return r.is(ModRegistries.LINGOTE_ACO.get()); }
    @Override public boolean isEnchantable(ItemStack s){ return false; }

    @Override public void appendHoverText(ItemStack s, TooltipContext ctx, List<Component> tip, TooltipFlag f){
        tip.add(Tx.t(ChatFormatting.GRAY, "multi.tip"));
    }
}
