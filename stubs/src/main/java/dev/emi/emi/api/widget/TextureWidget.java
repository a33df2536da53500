// Stand-in for EMI's TextureWidget (not the real EMI): a texture region placed in a recipe display.
package dev.emi.emi.api.widget;

import net.minecraft.resources.ResourceLocation;

public class TextureWidget extends Widget {
    protected final ResourceLocation texture;
    protected final int x, y, width, height, u, v;

    public TextureWidget(ResourceLocation texture, int x, int y, int width, int height, int u, int v) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.u = u;
        this.v = v;
    }

    @Override
    public Bounds getBounds() { return new Bounds(x, y, width, height); }
}
