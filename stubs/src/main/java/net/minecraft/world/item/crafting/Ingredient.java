// Stand-in for the game's Ingredient (not the real game): a test that accepts stacks of some items or of an item tag.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);

    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(ItemLike... items) {
        Item[] list = new Item[items.length];
        for (int i = 0; i < items.length; i++) list[i] = items[i].asItem();
        return new Ingredient(List.of(list), null);
    }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(), tag); }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return isEmpty();
        if (tag != null) return stack.is(tag);
        for (Item item : items) if (stack.is(item)) return true;
        return false;
    }

    public boolean isEmpty() { return tag == null && items.isEmpty(); }
}
