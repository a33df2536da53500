// Stand-in for EMI's EmiIngredient (not the real EMI): one or more stacks that fill a slot, with an amount.
package dev.emi.emi.api.stack;

import java.util.List;

import dev.emi.emi.api.render.EmiRenderable;

public interface EmiIngredient extends EmiRenderable {
    List<EmiStack> getEmiStacks();

    long getAmount();
}
