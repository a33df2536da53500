// Stand-in for the game's Enchantment (not the real game): the item tag an enchantment fits, its max level and its exclusive set.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Enchantment {
    private final TagKey<Item> supportedItems;
    private final int maxLevel;
    private final TagKey<Enchantment> exclusiveSet;

    // exclusiveSet may be null: then the enchantment only excludes itself.
    public Enchantment(Component description, TagKey<Item> supportedItems, int maxLevel, TagKey<Enchantment> exclusiveSet) {
        this.supportedItems = supportedItems;
        this.maxLevel = maxLevel;
        this.exclusiveSet = exclusiveSet;
    }

    public int getMaxLevel() { return maxLevel; }

    public boolean isSupportedItem(ItemStack stack) { return stack.is(supportedItems); }

    // Two different enchantments fit together unless either lists the other in its exclusive set.
    public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) {
        if (a.equals(b)) return false;
        return !excludes(a.value(), b) && !excludes(b.value(), a);
    }

    private static boolean excludes(Enchantment e, Holder<Enchantment> other) {
        return e.exclusiveSet != null && other.is(e.exclusiveSet);
    }
}
