// Stand-in for NeoForge's VanillaGuiLayers (not the real NeoForge): ids of the vanilla HUD layers the mod places its layers against.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");

    private VanillaGuiLayers() {}
}
