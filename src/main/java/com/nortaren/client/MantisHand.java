package com.nortaren.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.HumanoidArm;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderArmEvent;

/** meshed mantis arm in first-person: drawn on vanilla's arm render when the player's mantis bit
 *  for that arm (25 right, 26 left) is set. */
@EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
public final class MantisHand {
  private MantisHand() {}

  @SubscribeEvent
  public static void arm(RenderArmEvent e) {
    AbstractClientPlayer p = e.getPlayer();
    boolean right = e.getArm() == HumanoidArm.RIGHT;
    // the mesh is drawn only when that arm's bit is set; otherwise the event is left untouched.
    if (!ClientState.bit(p.getUUID(), right ? 25 : 26)) return;
    PoseStack ps = e.getPoseStack();
    ps.pushPose();
    // shift the mesh sideways onto the arm
    ps.translate((right ? -5 : 5) / 16f, 0.125f, 0f);
    GearLayer.mantisModel(ps, e.getMultiBufferSource(), e.getPackedLight(), right,
        p.getSkin().model() == PlayerSkin.Model.SLIM);
    ps.popPose();
  }
}
