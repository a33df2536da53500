/*
 * Draws a flat textured quad on the back of a player's torso, driven by a per-player integer code
 * from ClientState. Bit 0 gates drawing, bit 1 switches to full-bright light, and bits 14 to 16
 * pick one of five textures. The quad is placed in the body part's space, so it follows the
 * torso's animation. It sits farther out when a chestplate is equipped.
 */
package com.nortaren.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

/** Render layer that draws the Sandevistan back piece on players whose synced state flags it. */
public class BackLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Indexed by the 3-bit variant field of the code; field values 5 to 7 clamp to the last entry.
     */
    private static final ResourceLocation[] TEX = {
            ResourceLocation.fromNamespaceAndPath("sandevistan", "textures/entity/sandevistan_back.png"),
            ResourceLocation.fromNamespaceAndPath("sandevistan", "textures/entity/sandevistan_back_falcon.png"),
            ResourceLocation.fromNamespaceAndPath("sandevistan", "textures/entity/sandevistan_back_dynalar.png"),
            ResourceLocation.fromNamespaceAndPath("sandevistan", "textures/entity/sandevistan_back_zetatech.png"),
            ResourceLocation.fromNamespaceAndPath("sandevistan", "textures/entity/sandevistan_back_qiant.png")
    };

    public BackLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) { super(parent); }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        int code = ClientState.get(player.getUUID());
        // Example: code 0x4003 has bits 0 and 1 set, and (0x4003 >> 14) & 7 = 1, so it draws the
        // falcon texture at full brightness.
        if ((code & 1) == 0 || player.isInvisible() || player.isSpectator()) return;
        // bits 14..16 select the texture variant
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(TEX[Math.min(TEX.length - 1, code >> 14 & 7)]));
        poseStack.pushPose();
        // Applying the body part's transform after the push makes the quad tilt and turn with the
        // torso; the pop restores the stack for later layers.
        getParentModel().body.translateAndRotate(poseStack);
        PoseStack.Pose pose = poseStack.last();
        // sit further out when a chestplate is worn
        float z = (player.getItemBySlot(EquipmentSlot.CHEST).isEmpty() ? 2.45f : 3.1f) / 16f;
        int light = (code & 2) != 0 ? LightTexture.FULL_BRIGHT : packedLight; // bit 1: full bright
        // In model units of 1/16 block, the quad spans 13 pixels across (+6.5 to -6.5) and 13 down
        // from just above the shoulders.
        float s = 1.0f / 16f, left = 6.5f * s, right = -6.5f * s, top = -0.5f * s, bottom = 12.5f * s;
        // Corners run from top-left around to bottom-left, with UVs covering the whole texture
        // once; the no-cull render type keeps both faces visible.
        vertex(vc, pose, left, top, z, 0f, 0f, light);
        vertex(vc, pose, right, top, z, 1f, 0f, light);
        vertex(vc, pose, right, bottom, z, 1f, 1f, light);
        vertex(vc, pose, left, bottom, z, 0f, 1f, light);
        poseStack.popPose();
    }

    /**
     * Writes one opaque white vertex. The normal goes through the pose, so lighting follows the
     * torso's orientation.
     */
    private static void vertex(VertexConsumer vc, PoseStack.Pose pose, float x, float y, float z, float u, float v, int light) {
        vc.addVertex(pose, x, y, z).setColor(255, 255, 255, 255).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, 1f);
    }
}
