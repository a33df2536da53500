// Stand-in for the game's HumanoidModel (not the real game): a biped with head, body, arms and legs and a plain walk pose.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    public boolean crouching;

    public HumanoidModel(ModelPart root) {
        this(root, RenderType::entityCutoutNoCull);
    }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        head = root.getChild("head");
        hat = root.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    protected Iterable<ModelPart> headParts() {
        return List.of(head);
    }

    protected Iterable<ModelPart> bodyParts() {
        return List.of(body, rightArm, leftArm, rightLeg, leftLeg, hat);
    }

    /** Head follows the look angles; arms and legs swing opposite each other with the walk. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        float deg = (float) Math.PI / 180F;
        head.yRot = netHeadYaw * deg;
        head.xRot = headPitch * deg;
        // Unlike the game, ageInTicks and attackTime are ignored: no idle arm bob, attack swing,
        // riding or held-item arm poses.
        float swing = (float) Math.cos(limbSwing * 0.6662F);
        rightArm.xRot = -swing * limbSwingAmount;
        leftArm.xRot = swing * limbSwingAmount;
        rightArm.yRot = rightArm.zRot = leftArm.yRot = leftArm.zRot = 0.0F;
        rightLeg.xRot = swing * 1.4F * limbSwingAmount;
        leftLeg.xRot = -swing * 1.4F * limbSwingAmount;
        rightLeg.yRot = rightLeg.zRot = leftLeg.yRot = leftLeg.zRot = 0.0F;
        // The game's crouch also moves the legs and arm pivots; this stub shifts only head and
        // body.
        if (crouching) {
            body.xRot = 0.5F;
            rightArm.xRot += 0.4F;
            leftArm.xRot += 0.4F;
            head.y = 4.2F;
            body.y = 3.2F;
        } else {
            body.xRot = 0.0F;
            head.y = 0.0F;
            body.y = 0.0F;
        }
        hat.copyFrom(head);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // The game scales baby heads and bodies; young is ignored here.
        for (ModelPart p : headParts()) p.render(poseStack, buffer, packedLight, packedOverlay, color);
        for (ModelPart p : bodyParts()) p.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
