// Stand-in for NeoForge's IClientItemExtensions (not the real NeoForge): client-side item hooks; here the custom item renderer.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    /** The extensions registered for the stack's item, or the default ones. */
    static IClientItemExtensions of(ItemStack stack) {
        return RegisterClientExtensionsEvent.ITEMS.getOrDefault(stack.getItem(), DEFAULT);
    }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
