// Stand-in for the game's LayerDefinitions (not the real game): simple box meshes for the vanilla layers used here.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class LayerDefinitions {
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        // The game builds every vanilla layer into an immutable map; this stub returns a mutable
        // map of these six.
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        roots.put(ModelLayers.PLAYER, LayerDefinition.create(player(false), 64, 64));
        roots.put(ModelLayers.PLAYER_SLIM, LayerDefinition.create(player(true), 64, 64));
        roots.put(ModelLayers.ZOMBIE, LayerDefinition.create(humanoid(4), 64, 64));
        // The game's skeleton has 2 by 2 arms and legs; here only arm width shrinks.
        roots.put(ModelLayers.SKELETON, LayerDefinition.create(humanoid(2), 64, 32));
        roots.put(ModelLayers.CREEPER, LayerDefinition.create(creeper(), 64, 32));
        MeshDefinition trident = new MeshDefinition();
        trident.getRoot().addOrReplaceChild("pole", CubeListBuilder.create().addBox(-0.5F, 2.0F, -0.5F, 1, 25, 1),
                PartPose.ZERO);
        roots.put(ModelLayers.TRIDENT, LayerDefinition.create(trident, 32, 32));
        return roots;
    }

    /** A biped: 8 px head, 8x12x4 body, arms of the given width, 4 px legs. */
    private static MeshDefinition humanoid(int armWidth) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition r = mesh.getRoot();
        r.addOrReplaceChild("head", box(0, 0, -4, -8, -4, 8, 8, 8), PartPose.offset(0, 0, 0));
        // The game inflates the hat and player outer layers slightly; these boxes sit exactly on
        // the inner ones.
        r.addOrReplaceChild("hat", box(32, 0, -4, -8, -4, 8, 8, 8), PartPose.offset(0, 0, 0));
        r.addOrReplaceChild("body", box(16, 16, -4, 0, -2, 8, 12, 4), PartPose.offset(0, 0, 0));
        r.addOrReplaceChild("right_arm", box(40, 16, 1 - armWidth, -2, -2, armWidth, 12, 4), PartPose.offset(-5, 2, 0));
        r.addOrReplaceChild("left_arm", box(40, 16, -1, -2, -2, armWidth, 12, 4), PartPose.offset(5, 2, 0));
        r.addOrReplaceChild("right_leg", box(0, 16, -2, 0, -2, 4, 12, 4), PartPose.offset(-1.9F, 12, 0));
        r.addOrReplaceChild("left_leg", box(0, 16, -2, 0, -2, 4, 12, 4), PartPose.offset(1.9F, 12, 0));
        return mesh;
    }

    /** The biped plus the outer layers; slim arms are 3 px wide. */
    private static MeshDefinition player(boolean slim) {
        int aw = slim ? 3 : 4;
        MeshDefinition mesh = humanoid(aw);
        PartDefinition r = mesh.getRoot();
        r.addOrReplaceChild("jacket", box(16, 32, -4, 0, -2, 8, 12, 4), PartPose.offset(0, 0, 0));
        r.addOrReplaceChild("right_sleeve", box(40, 32, 1 - aw, -2, -2, aw, 12, 4), PartPose.offset(-5, 2, 0));
        r.addOrReplaceChild("left_sleeve", box(48, 48, -1, -2, -2, aw, 12, 4), PartPose.offset(5, 2, 0));
        r.addOrReplaceChild("right_pants", box(0, 32, -2, 0, -2, 4, 12, 4), PartPose.offset(-1.9F, 12, 0));
        r.addOrReplaceChild("left_pants", box(0, 48, -2, 0, -2, 4, 12, 4), PartPose.offset(1.9F, 12, 0));
        return mesh;
    }

    private static MeshDefinition creeper() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition r = mesh.getRoot();
        r.addOrReplaceChild("head", box(0, 0, -4, -8, -4, 8, 8, 8), PartPose.offset(0, 6, 0));
        r.addOrReplaceChild("body", box(16, 16, -4, 0, -2, 8, 12, 4), PartPose.offset(0, 6, 0));
        CubeListBuilder leg = box(0, 16, -2, 0, -2, 4, 6, 4);
        r.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-2, 18, 4));
        r.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(2, 18, 4));
        r.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-2, 18, -4));
        r.addOrReplaceChild("left_front_leg", leg, PartPose.offset(2, 18, -4));
        return mesh;
    }

    private static CubeListBuilder box(int u, int v, float x, float y, float z, float w, float h, float d) {
        return CubeListBuilder.create().texOffs(u, v).addBox(x, y, z, w, h, d);
    }
}
