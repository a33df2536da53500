// Stand-in for the game's ChargedProjectiles (not the real game): the ammo loaded in a crossbow.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ChargedProjectiles {
    public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());

    private final List<ItemStack> items;

    private ChargedProjectiles(List<ItemStack> items) { this.items = items; }

    public static ChargedProjectiles of(ItemStack stack) { return new ChargedProjectiles(List.of(stack.copy())); }

    public boolean contains(Item item) {
        for (ItemStack s : items) if (s.is(item)) return true;
        return false;
    }

    public List<ItemStack> getItems() {
        List<ItemStack> copies = new ArrayList<>();
        for (ItemStack s : items) copies.add(s.copy());
        return copies;
    }

    public boolean isEmpty() { return items.isEmpty(); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChargedProjectiles c) || c.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), c.items.get(i))) return false;
        return true;
    }

    /**
     * Hashes only the number of stacks, unlike the game, which hashes the stacks themselves.
     */
    @Override public int hashCode() { return items.size(); }
}
