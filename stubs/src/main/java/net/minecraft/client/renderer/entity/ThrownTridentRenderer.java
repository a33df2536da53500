// Stand-in for the game's ThrownTridentRenderer (not the real game): draws the trident pole with the renderer's texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.ThrownTrident;

public class ThrownTridentRenderer extends EntityRenderer<ThrownTrident> {
    public static final ResourceLocation TRIDENT_LOCATION =
            ResourceLocation.withDefaultNamespace("textures/entity/trident.png");
    private final ModelPart model;

    public ThrownTridentRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = context.bakeLayer(ModelLayers.TRIDENT);
    }

    @Override
    public void render(ThrownTrident entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // The game lerps yaw and pitch from the previous tick by partialTick and adds an
        // enchantment glint, whereas this stub uses the current rotations only and draws no glint.
        poseStack.mulPose(Axis.YP.rotationDegrees(entity.getYRot() - 90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(entity.getXRot() + 90.0F));
        model.render(poseStack, buffer.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity))), packedLight,
                OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(ThrownTrident entity) {
        return TRIDENT_LOCATION;
    }
}
