// Stand-in for EMI's EmiStack (not the real EMI): a single item stack with an amount.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class EmiStack implements EmiIngredient {
    private final ItemStack stack;
    private long amount;

    private EmiStack(ItemStack stack, long amount) {
        this.stack = stack;
        this.amount = amount;
    }

    public static EmiStack of(ItemStack stack) {
        // Unlike EMI, which returns EmiStack.EMPTY for an empty stack, this wraps it.
        return new EmiStack(stack.copy(), stack.getCount());
    }

    public EmiStack setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    @Override
    public long getAmount() { return amount; }

    @Override
    public List<EmiStack> getEmiStacks() { return List.of(this); }

    public ItemStack getItemStack() { return stack; }

    @Override
    public String toString() { return amount + " " + stack.getItem(); }
}
