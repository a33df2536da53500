// Stand-in for the game's ItemInHandRenderer (not the real game): the first-person empty arm, with RenderArmEvent first.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.HumanoidArm;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ItemInHandRenderer {
    private final Minecraft minecraft;
    private final EntityRenderDispatcher entityRenderDispatcher;

    public ItemInHandRenderer(Minecraft minecraft, EntityRenderDispatcher entityRenderDispatcher) {
        this.minecraft = minecraft;
        this.entityRenderDispatcher = entityRenderDispatcher;
    }

    /** Only the bare main arm is drawn (items in hand are not). */
    public void renderHandsWithItems(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffer,
                                     LocalPlayer player, int packedLight) {
        if (player.getMainHandItem().isEmpty() && !player.isInvisible()) {
            // The main hand is the right one (the default option).
            renderPlayerArm(poseStack, buffer, packedLight, player, HumanoidArm.RIGHT);
        }
        buffer.endBatch();
    }

    private void renderPlayerArm(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                 AbstractClientPlayer player, HumanoidArm arm) {
        if (NeoForge.EVENT_BUS.post(new RenderArmEvent(poseStack, buffer, packedLight, player, arm)).isCanceled()) return;
        EntityRenderer<? super AbstractClientPlayer> r = entityRenderDispatcher.getRenderer(player);
        if (!(r instanceof PlayerRenderer pr)) return;
        if (arm == HumanoidArm.RIGHT) pr.renderRightHand(poseStack, buffer, packedLight, player);
        else pr.renderLeftHand(poseStack, buffer, packedLight, player);
    }
}
