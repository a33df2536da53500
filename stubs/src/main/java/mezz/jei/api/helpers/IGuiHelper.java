// Stand-in for JEI's IGuiHelper (not the real JEI): makes the drawables a category shows.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.world.item.ItemStack;

public interface IGuiHelper {
    IDrawable createDrawableItemStack(ItemStack stack);

    IDrawable createBlankDrawable(int width, int height);
}
