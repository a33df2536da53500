package com.nortaren.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.OverlayTexture;

/** Box drawing shared by the player body layers: plain textured cuboids straight to a VertexConsumer. */
public final class BodyLayer {
    private BodyLayer() {}

    /**
     * Draws the six faces of the box (x0,y0,z0)-(x1,y1,z1), in blocks, with the given pose. Every
     * face shows the same UV rect u0,v0-u1,v1 of the bound texture. Corners run counter-clockwise
     * seen from outside, so the box also draws right with face culling.
     */
    static void box(PoseStack.Pose pose, VertexConsumer vc, float x0, float y0, float z0,
                    float x1, float y1, float z1, int light, float u0, float v0, float u1, float v1) {
        quad(pose, vc, light, u0, v0, u1, v1, -1f, 0f, 0f,
                x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
        quad(pose, vc, light, u0, v0, u1, v1, 1f, 0f, 0f,
                x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1);
        quad(pose, vc, light, u0, v0, u1, v1, 0f, -1f, 0f,
                x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
        quad(pose, vc, light, u0, v0, u1, v1, 0f, 1f, 0f,
                x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0);
        quad(pose, vc, light, u0, v0, u1, v1, 0f, 0f, -1f,
                x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0);
        quad(pose, vc, light, u0, v0, u1, v1, 0f, 0f, 1f,
                x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
    }

    /** One face: p holds the four corners as x,y,z triples; they take the UV rect's corners in turn. */
    private static void quad(PoseStack.Pose pose, VertexConsumer vc, int light,
                             float u0, float v0, float u1, float v1, float nx, float ny, float nz, float... p) {
        float[] us = { u0, u1, u1, u0 };
        float[] vs = { v0, v0, v1, v1 };
        for (int i = 0; i < 4; i++) {
            // Opaque white keeps the texture colours; the normal goes through the pose like the
            // position does.
            vc.addVertex(pose, p[i * 3], p[i * 3 + 1], p[i * 3 + 2]).setColor(255, 255, 255, 255)
                    .setUv(us[i], vs[i]).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                    .setNormal(pose, nx, ny, nz);
        }
    }
}
