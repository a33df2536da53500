// Stand-in for the game's Ingredient (not the real game): a test that accepts stacks of some items.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient of(ItemLike... items) {
        Item[] list = new Item[items.length];
        for (int i = 0; i < items.length; i++) list[i] = items[i].asItem();
        return new Ingredient(List.of(list));
    }

    @Override
    public boolean test(ItemStack stack) {
        // A null stack passes an empty ingredient in this stub, while the game's test gives false
        // for any null stack.
        if (stack == null || stack.isEmpty()) return isEmpty();
        for (Item item : items) if (stack.is(item)) return true;
        return false;
    }

    public boolean isEmpty() { return items.isEmpty(); }
}
