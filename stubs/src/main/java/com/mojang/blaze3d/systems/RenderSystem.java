// Stand-in for the game's RenderSystem (not the real game): GL state calls do nothing; the model-view stack is real.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4fStack;

public final class RenderSystem {
    private RenderSystem() {}

    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static Matrix4fStack getModelViewStack() {
        return MODEL_VIEW;
    }

    public static void applyModelViewMatrix() {}
}
