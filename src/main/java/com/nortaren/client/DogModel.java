/*
 * Builds the geometry of a four-legged dog model and animates it every frame. create() registers
 * named parts under the mesh root, and the constructor later fetches those same parts by name, so
 * the names in the two places must match. setupAnim writes rotations onto the cached head, tail
 * and leg parts from the head angles, the walk cycle and the entity age. renderToBuffer then draws
 * the whole tree from the root, which carries the head rotation into the ears parented to it.
 */
package com.nortaren.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.nortaren.robot.RoboDog;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

// Robo Dog model: low-slung wolf-like body, horizontal snout, ears, tail, 4 straight legs.
// 机器狗模型：矮壮狼型身体、水平口鼻、双耳、尾巴、四条直腿。
public class DogModel extends EntityModel<RoboDog> {
    /**
     * Kept so renderToBuffer can draw every part, including the body and ears, which have no field
     * of their own.
     */
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart tail;
    private final ModelPart legFr;
    private final ModelPart legFl;
    private final ModelPart legBr;
    private final ModelPart legBl;

    public DogModel(ModelPart root) {
        // 本模型为 64×64 纹理图集规划 UV；改动需同步调整纹理贴图。
        // All UVs planned for a 64x64 texture atlas. Re-UV if changed.
        this.root = root;
        // Each lookup name must be one registered in create(); renaming a part there without
        // changing it here breaks construction.
        this.head = root.getChild("head");
        this.tail = root.getChild("tail");
        this.legFr = root.getChild("leg_fr");
        this.legFl = root.getChild("leg_fl");
        this.legBr = root.getChild("leg_br");
        this.legBl = root.getChild("leg_bl");
    }

    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition r = mesh.getRoot();

        // root Y = 24 (ground)
        // body: pose y = 15, box spans Y=12..18; legs hang below from Y=18
        r.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-3.0F, -3.0F, -6.0F, 6.0F, 6.0F, 12.0F),
                PartPose.offset(0.0F, 15.0F, 0.0F));

        // head: cube with a snout pointing forward, plus two ears
        PartDefinition h = r.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 20).addBox(-2.5F, -3.0F, -5.0F, 5.0F, 5.0F, 5.0F)
                        .texOffs(24, 20).addBox(-1.5F, 0.0F, -8.0F, 3.0F, 2.0F, 3.0F),
                PartPose.offset(0.0F, 13.0F, -6.0F));
        // The ears are children of the head with a zero pose, so their boxes sit in head space and
        // turn with the head's yaw and pitch; the left ear mirrors the same UV region instead of
        // using a second one.
        h.addOrReplaceChild("ear_r", CubeListBuilder.create().texOffs(40, 20)
                        .addBox(-2.5F, -6.0F, -2.0F, 1.0F, 3.0F, 1.0F), PartPose.ZERO);
        h.addOrReplaceChild("ear_l", CubeListBuilder.create().texOffs(40, 20).mirror()
                        .addBox(1.5F, -6.0F, -2.0F, 1.0F, 3.0F, 1.0F), PartPose.ZERO);

        // tail: short, angled on the X axis
        r.addOrReplaceChild("tail", CubeListBuilder.create()
                        .texOffs(24, 32).addBox(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 5.0F),
                PartPose.offsetAndRotation(0.0F, 13.0F, 6.0F, -0.8F, 0.0F, 0.0F));

        // legs: all straight, 6px tall, under body (foot Y = 24)
        CubeListBuilder leg = CubeListBuilder.create().texOffs(0, 32)
                .addBox(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F);
        // All four legs share one builder; offsets of ±2 in X and ±4.5 in Z keep them inside the
        // body footprint (X -3..3, Z -6..6), and because each box starts at Y 0 the pivot is the
        // top of the leg, so xRot swings the foot.
        r.addOrReplaceChild("leg_fr", leg, PartPose.offset(-2.0F, 18.0F, -4.5F));
        r.addOrReplaceChild("leg_fl", leg, PartPose.offset( 2.0F, 18.0F, -4.5F));
        r.addOrReplaceChild("leg_br", leg, PartPose.offset(-2.0F, 18.0F,  4.5F));
        r.addOrReplaceChild("leg_bl", leg, PartPose.offset( 2.0F, 18.0F,  4.5F));

        // The 64x64 size must match the texture the UVs were laid out for.
        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * Beyond the legs, the tail wags on a timer alone: cos(ageInTicks * 0.25) * 0.35 swings ±0.35
     * rad with a period of about 25 ticks (2π / 0.25), even while the dog stands still.
     */
    @Override
    public void setupAnim(RoboDog entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // 頭
        head.yRot = netHeadYaw * ((float)Math.PI / 180F);
        // The incoming head angles are in degrees and ModelPart rotations are in radians, hence
        // the π/180 factor.
        head.xRot = headPitch * ((float)Math.PI / 180F);
        // 對角線 步態
        float s1 = Mth.cos(limbSwing * 0.6662F) * 1.3F * limbSwingAmount;
        // Adding π flips the cosine, so s2 is always -s1; with limbSwing 0 and limbSwingAmount 1,
        // s1 = 1.3 rad and s2 = -1.3 rad, and a standing dog (amount 0) gets 0 on every leg.
        float s2 = Mth.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.3F * limbSwingAmount;
        legFr.xRot = s1;       // 前右 + 後左 一起走
        legBl.xRot = s1;
        legFl.xRot = s2;
        legBr.xRot = s2;
        // 尾巴擺
        tail.yRot = Mth.cos(ageInTicks * 0.25F) * 0.35F;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Rendering the root recurses into every child, applying the rotations set in setupAnim.
        root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
