package com.nortaren.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.nortaren.robot.RoboDrone;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

// Robo Drone model: flat core, camera pod underneath, X-shaped arms with a rotor at each tip.
// 无人机模型：扁平机身、下方摄像头、X 形机臂，每端一个旋翼。
public class DroneModel extends EntityModel<RoboDrone> {
    private final ModelPart root;
    private final ModelPart eye;
    private final ModelPart[] rotors = new ModelPart[4];

    /**
     * Child names must match the ones added in create(). The rotors hang under "arms".
     */
    public DroneModel(ModelPart root) {
        // All UVs planned for a 64x64 texture atlas. Re-UV if changed.
        this.root = root;
        this.eye = root.getChild("eye");
        ModelPart arms = root.getChild("arms");
        for (int i = 0; i < 4; i++) {
            this.rotors[i] = arms.getChild("rotor_" + i);
        }
    }

    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition r = mesh.getRoot();

        // root Y = 24 (ground); the 0.6-block hitbox is about 10 px tall
        // body: pose y = 18, box spans Y=16.5..19.5
        r.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-3.0F, -1.5F, -3.0F, 6.0F, 3.0F, 6.0F),
                PartPose.offset(0.0F, 18.0F, 0.0F));

        // camera pod under the front edge of the body; it turns like a head
        r.addOrReplaceChild("eye", CubeListBuilder.create()
                        .texOffs(0, 12).addBox(-1.5F, -1.0F, -1.5F, 3.0F, 2.0F, 3.0F),
                PartPose.offset(0.0F, 20.0F, -2.0F));

        // arms: two crossing bars, turned 45 degrees so they read as an X from above
        PartDefinition a = r.addOrReplaceChild("arms", CubeListBuilder.create()
                        .texOffs(0, 20).addBox(-7.0F, -0.5F, -0.5F, 14.0F, 1.0F, 1.0F)
                        .texOffs(0, 24).addBox(-0.5F, -0.5F, -7.0F, 1.0F, 1.0F, 14.0F),
                PartPose.offsetAndRotation(0.0F, 17.0F, 0.0F, 0.0F, (float) Math.PI / 4F, 0.0F));

        // rotors sit just above each arm tip; all four share the UV region at (32, 0)
        CubeListBuilder rotor = CubeListBuilder.create().texOffs(32, 0)
                .addBox(-2.5F, -0.5F, -2.5F, 5.0F, 1.0F, 5.0F);
        a.addOrReplaceChild("rotor_0", rotor, PartPose.offset( 6.5F, -1.0F, 0.0F));
        a.addOrReplaceChild("rotor_1", rotor, PartPose.offset(-6.5F, -1.0F, 0.0F));
        a.addOrReplaceChild("rotor_2", rotor, PartPose.offset(0.0F, -1.0F,  6.5F));
        a.addOrReplaceChild("rotor_3", rotor, PartPose.offset(0.0F, -1.0F, -6.5F));

        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * Head angles arrive in degrees, and ModelPart rotations are radians.
     */
    @Override
    public void setupAnim(RoboDrone entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        eye.yRot = netHeadYaw * ((float)Math.PI / 180F);
        eye.xRot = headPitch * ((float)Math.PI / 180F);
        // rotors spin: 0/1 sit on one bar and 2/3 on the other, so each bar turns the other way
        for (int i = 0; i < 4; i++) {
            rotors[i].yRot = ageInTicks * (i < 2 ? 1.2F : -1.2F);
        }
        // slow hover bob of the whole drone, half a pixel each way
        root.y = Mth.sin(ageInTicks * 0.15F) * 0.5F;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
