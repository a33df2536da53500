// Stand-in for EMI's WidgetHolder (not the real EMI): a recipe adds its widgets to it.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiIngredient;

public interface WidgetHolder {
    <T extends Widget> T add(T widget);

    default SlotWidget addSlot(EmiIngredient stack, int x, int y) {
        return add(new SlotWidget(stack, x, y));
    }

    default TextureWidget addTexture(EmiTexture texture, int x, int y) {
        return add(new TextureWidget(texture.texture, x, y, texture.width, texture.height, texture.u, texture.v));
    }
}
