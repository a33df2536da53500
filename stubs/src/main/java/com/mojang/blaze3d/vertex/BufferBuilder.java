// Stand-in for the game's BufferBuilder (not the real game): records the position of every vertex written, nothing is uploaded.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
    }

    private Vertex current() {
        if (vertices.isEmpty()) throw new IllegalStateException("Not building a vertex");
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    /**
     * Color, UV, overlay, light and normal here only check that a vertex was started and then drop
     * their values, where the game's BufferBuilder writes them into the vertex data.
     */
    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        current();
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        current();
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        current();
        return this;
    }

    @Override
    public VertexConsumer setLight(int light) {
        current();
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        current();
        return this;
    }

    /** One recorded vertex. */
    public static final class Vertex {
        public float x, y, z;

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + z + ")";
        }
    }
}
