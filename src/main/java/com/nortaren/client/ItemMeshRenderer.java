/*
 * Gives the jetpack and mantis items a custom item renderer that draws a gear mesh instead of a
 * flat model. register attaches one shared IClientItemExtensions to every item in
 * ModRegistries.JETPACKS and ModRegistries.MANTIS. Its getCustomRenderer hands back a single
 * lazily built renderer. renderByItem picks the mesh from the item's registry path: paths starting
 * with "jetpack" draw the jetpack mesh, and every other path draws mantis_r.
 */
package com.nortaren.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.nortaren.logic.ExtItem;
import com.nortaren.registry.ModRegistries;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.registries.DeferredItem;

/** item rendering for mesh-backed gear: jetpacks draw the "jetpack" .bin mesh, mantis blades the
 *  "mantis_r" mesh. one lazily created shared instance. */
@EventBusSubscriber(modid = "sandevistan", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ItemMeshRenderer extends BlockEntityWithoutLevelRenderer {
  /**
   * Built on the first getCustomRenderer call rather than in register, so the constructor reads
   * the block entity dispatcher and entity models only when rendering first asks for it.
   */
  private static ItemMeshRenderer instance;

  private ItemMeshRenderer() {
    super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
  }

  @Override
  public void renderByItem(ItemStack stack, ItemDisplayContext ctx, PoseStack ps, MultiBufferSource buffer, int light, int overlay) {
    String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    // Any path that does not start with "jetpack" takes the mantis branch, so every MANTIS item
    // draws mantis_r.
    boolean jet = path.startsWith("jetpack");
    ps.pushPose();
    ps.translate(0.5f, 0.5f, 0.5f);               // center at origin
    ps.mulPose(Axis.ZP.rotationDegrees(180));     // model is Y-down: flip to Y-up
    if (jet) {
      ps.scale(1f, 1f, 1f);
      ps.translate(0f, -0.40625f, -0.2125f);
      MeshModel.get("jetpack").render(ps, buffer, light);
    } else {
      ps.scale(0.8f, 0.8f, 0.8f);
      // This runs after the 0.8 scale, so it is in scaled units: 0.271875 moves 0.2175 and
      // -0.715625 moves -0.5725 in the centred frame.
      ps.translate(0.271875f, -0.715625f, 0f);
      MeshModel.get("mantis_r").render(ps, buffer, light);
    }
    // Balances pushPose so the caller's pose stack comes back unchanged.
    ps.popPose();
  }

  @SubscribeEvent
  public static void register(RegisterClientExtensionsEvent e) {
    IClientItemExtensions ext = new IClientItemExtensions() {
      @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        if (instance == null) instance = new ItemMeshRenderer();
        return instance;
      }
    };
    for (DeferredItem<ExtItem> it : ModRegistries.JETPACKS) e.registerItem(ext, it.get());
    for (DeferredItem<ExtItem> it : ModRegistries.MANTIS) e.registerItem(ext, it.get());
  }
}
