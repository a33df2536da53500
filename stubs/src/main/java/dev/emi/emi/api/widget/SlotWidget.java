// Stand-in for EMI's SlotWidget (not the real EMI): a slot showing an ingredient; the recipe it belongs to is kept.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

public class SlotWidget extends Widget {
    protected final EmiIngredient stack;
    protected EmiRecipe recipe;

    public SlotWidget(EmiIngredient stack, int x, int y) {
        this.stack = stack;
    }

    public SlotWidget large(boolean large) {
        return this;
    }

    public SlotWidget recipeContext(EmiRecipe recipe) {
        this.recipe = recipe;
        return this;
    }

    public EmiIngredient getStack() { return stack; }

    public EmiRecipe getRecipe() { return recipe; }
}
