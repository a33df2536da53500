// Stand-in for EMI's EmiRecipeCategory (not the real EMI): a recipe tab: its id.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.render.EmiRenderable;

import net.minecraft.resources.ResourceLocation;

public class EmiRecipeCategory {
    public final ResourceLocation id;

    public EmiRecipeCategory(ResourceLocation id, EmiRenderable icon) {
        this.id = id;
    }

    public ResourceLocation getId() { return id; }
}
