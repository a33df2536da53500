// Stand-in for EMI's SlotWidget (not the real EMI): a slot showing an ingredient; large output slots and the recipe they belong to are kept.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

public class SlotWidget extends Widget {
    protected final EmiIngredient stack;
    protected final int x, y;
    protected boolean large;
    protected EmiRecipe recipe;

    public SlotWidget(EmiIngredient stack, int x, int y) {
        this.stack = stack;
        this.x = x;
        this.y = y;
    }

    public SlotWidget large(boolean large) {
        this.large = large;
        return this;
    }

    public SlotWidget recipeContext(EmiRecipe recipe) {
        this.recipe = recipe;
        return this;
    }

    public EmiIngredient getStack() { return stack; }

    public EmiRecipe getRecipe() { return recipe; }

    // A large slot is 26 px square, a normal one 18.
    @Override
    public Bounds getBounds() { return large ? new Bounds(x, y, 26, 26) : new Bounds(x, y, 18, 18); }
}
