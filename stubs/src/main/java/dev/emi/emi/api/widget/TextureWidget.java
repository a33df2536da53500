// Stand-in for EMI's TextureWidget (not the real EMI): a texture region placed in a recipe display.
package dev.emi.emi.api.widget;

import net.minecraft.resources.ResourceLocation;

public class TextureWidget extends Widget {
    public TextureWidget(ResourceLocation texture, int x, int y, int width, int height, int u, int v) {
    }
}
