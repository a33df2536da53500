/*
 * Shows bench recipes in JEI on a blank 116 by 62 area: inputs fill a three-column grid from the
 * top left and the single output sits at the right. The recipe type, title and icon come from the
 * caller, so one class serves several bench kinds.
 */
package com.nortaren.jei;

import com.nortaren.bench.BenchRecipes;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class BenchCategory implements IRecipeCategory<BenchRecipes.Recipe> {
    private static final int W = 116, H = 62;
    private final RecipeType<BenchRecipes.Recipe> type;
    private final Component title;
    private final IDrawable icon, background;

    public BenchCategory(IGuiHelper gui, RecipeType<BenchRecipes.Recipe> type, ItemStack icon, Component title) {
        this.type = type;
        this.title = title;
        this.icon = gui.createDrawableItemStack(icon);
        this.background = gui.createBlankDrawable(W, H);
    }

    @Override public RecipeType<BenchRecipes.Recipe> getRecipeType() { return type; }
    @Override public Component getTitle() { return title; }
    @Override public IDrawable getIcon() { return icon; }
    @Override public int getWidth() { return W; }
    @Override public int getHeight() { return H; }
    @Override public IDrawable getBackground() { return background; }

    @Override public void setRecipe(IRecipeLayoutBuilder b, BenchRecipes.Recipe r, IFocusGroup f) {
        List<BenchRecipes.Req> in = r.in();
        for (int i = 0; i < in.size(); i++) {
            BenchRecipes.Req q = in.get(i);
            // Copies the recipe's icon stack so setting the required count does not change the
            // shared stack.
            ItemStack st = q.icon().copy();
            st.setCount(q.count());
            // Each input takes an 18-pixel cell: i = 4 lands in column 1, row 1, at (19, 19).
            b.addSlot(RecipeIngredientRole.INPUT, 1 + (i % 3) * 18, 1 + (i / 3) * 18).addItemStack(st);
        }
        b.addSlot(RecipeIngredientRole.OUTPUT, 95, 22).addItemStack(r.out());
    }
}
