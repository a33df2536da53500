// Stand-in for JEI's IRecipeCategory (not the real JEI): one tab of recipes: its type, title, icon, size and slot layout.
package mezz.jei.api.recipe.category;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;

public interface IRecipeCategory<T> {
    RecipeType<T> getRecipeType();

    Component getTitle();

    IDrawable getIcon();

    // Older categories give a background; its size is the category's size unless they say otherwise.
    default IDrawable getBackground() { return null; }

    default int getWidth() {
        IDrawable bg = getBackground();
        return bg == null ? 0 : bg.getWidth();
    }

    default int getHeight() {
        IDrawable bg = getBackground();
        return bg == null ? 0 : bg.getHeight();
    }

    void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses);
}
