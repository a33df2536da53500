// Stand-in for JEI's IRecipeSlotBuilder (not the real JEI): one slot of a recipe layout, filled with ingredients.
package mezz.jei.api.gui.builder;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addItemStack(ItemStack stack);
}
