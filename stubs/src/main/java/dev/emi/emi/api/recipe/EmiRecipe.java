// Stand-in for EMI's EmiRecipe (not the real EMI): a recipe EMI shows: category, id and widgets.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.widget.WidgetHolder;

import net.minecraft.resources.ResourceLocation;

public interface EmiRecipe {
    EmiRecipeCategory getCategory();

    ResourceLocation getId();

    void addWidgets(WidgetHolder widgets);
}
