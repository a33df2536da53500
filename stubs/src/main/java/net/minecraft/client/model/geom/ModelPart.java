// Stand-in for the game's ModelPart (not the real game): a tree of posed boxes that writes its quads to a VertexConsumer.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    public void resetPose() {
        loadPose(initialPose);
    }

    public void loadPose(PartPose pose) {
        x = pose.x;
        y = pose.y;
        z = pose.z;
        xRot = pose.xRot;
        yRot = pose.yRot;
        zRot = pose.zRot;
        xScale = yScale = zScale = 1.0F;
    }

    public void copyFrom(ModelPart other) {
        xScale = other.xScale;
        yScale = other.yScale;
        zScale = other.zScale;
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
        x = other.x;
        y = other.y;
        z = other.z;
    }

    public ModelPart getChild(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        render(poseStack, buffer, packedLight, packedOverlay, -1);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible || (cubes.isEmpty() && children.isEmpty())) return;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        for (Cube cube : cubes) cube.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
        for (ModelPart child : children.values()) child.render(poseStack, buffer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }

    /** Applies this part's pivot (in 1/16 block), rotation (Z, then Y, then X) and scale. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) poseStack.scale(xScale, yScale, zScale);
    }

    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    /** An axis-aligned box in model pixels; it writes six quads. */
    public static final class Cube {
        public final float minX;
        public final float minY;
        public final float minZ;
        public final float maxX;
        public final float maxY;
        public final float maxZ;
        private final float u0;
        private final float v0;
        private final float u1;
        private final float v1;

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, boolean mirror,
                    float texWidth, float texHeight) {
            minX = x;
            minY = y;
            minZ = z;
            maxX = x + w;
            maxY = y + h;
            maxZ = z + d;
            float a = texU / texWidth, b = (texU + d + w) / texWidth;
            // In the game mirroring also reverses each face's winding and normal; here it only
            // swaps the u range.
            u0 = mirror ? b : a;
            u1 = mirror ? a : b;
            v0 = texV / texHeight;
            v1 = (texV + d + h) / texHeight;
        }

        private static final float[][] FACES = {
                // normal, then four corners as (x, y, z) picks of min (0) or max (1)
                {0, 0, -1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0},
                {0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
                {-1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0},
                {1, 0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1},
                {0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1},
                {0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0},
        };
        private static final float[][] UV = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};

        public void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            // Unlike the game, which gives each face its own region of the box texture layout,
            // every face here spans one shared rectangle.
            for (float[] f : FACES) {
                Vector3f n = pose.normal().transform(f[0], f[1], f[2], new Vector3f());
                for (int i = 0; i < 4; i++) {
                    float px = (f[3 + i * 3] == 0 ? minX : maxX) / 16.0F;
                    float py = (f[4 + i * 3] == 0 ? minY : maxY) / 16.0F;
                    float pz = (f[5 + i * 3] == 0 ? minZ : maxZ) / 16.0F;
                    buffer.addVertex(pose, px, py, pz).setColor(color)
                            .setUv(u0 + (u1 - u0) * UV[i][0], v0 + (v1 - v0) * UV[i][1])
                            .setOverlay(packedOverlay).setLight(packedLight).setNormal(n.x, n.y, n.z);
                }
            }
        }
    }
}
