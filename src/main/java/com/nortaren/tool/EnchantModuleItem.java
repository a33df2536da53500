/*
 * Item whose look depends on the record ToolMods.modOf reads from the stack: it glints and shows a
 * translated name built from the stored enchantment id and level, and when that record reports
 * none it keeps the plain item name without glint.
 */
package com.nortaren.tool;

import com.nortaren.data.Tx;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class EnchantModuleItem extends Item {
    public EnchantModuleItem(Properties p) { super(p);
    }

    @Override public boolean isFoil(ItemStack s){ return !ToolMods.modOf(s).none(); }

    @Override public Component getName(ItemStack s){
        ToolMods.Mod m = ToolMods.modOf(s);
        if (m.none()) return super.getName(s);
        // The stored id is split into namespace and path, so "minecraft:sharpness" becomes the key
        // enchantment.minecraft.sharpness; slashes in the path turn into dots.
        ResourceLocation id = ResourceLocation.parse(m.enchant());
        return Tx.t("module.ench",
                Component.translatable("enchantment." + id.getNamespace() + "." + id.getPath().replace('/', '.')),
                Component.translatable("enchantment.level."+m.level()));
    }
    @Override public void appendHoverText(ItemStack s, TooltipContext ctx, List<Component> t, TooltipFlag f){
        t.add(Tx.t(ChatFormatting.GRAY, "module.ench.tip"));
    }
}
