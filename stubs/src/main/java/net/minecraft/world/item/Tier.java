// Stand-in for the game's Tier (not the real game): a tool material's uses, speed, damage bonus and drop limits.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public interface Tier {
    int getUses();

    float getSpeed();

    float getAttackDamageBonus();

    TagKey<Block> getIncorrectBlocksForDrops();

    int getEnchantmentValue();

    Ingredient getRepairIngredient();

    // Blocks in the incorrect tag never drop; blocks in the mineable tag mine at the tier's speed.
    default Tool createToolProperties(TagKey<Block> mineable) {
        return new Tool(List.of(Tool.Rule.deniesDrops(getIncorrectBlocksForDrops()), Tool.Rule.minesAndDrops(mineable, getSpeed())), 1.0F, 1);
    }
}
