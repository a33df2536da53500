/*
 * Defines two render types whose geometry stays visible through blocks, because both turn off
 * depth testing, write only colour and blend translucently. Subclassing RenderType gives access to
 * its protected create method and shared state shards; the private constructor is never called
 * here.
 */
package com.nortaren.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.OptionalDouble;

import net.minecraft.client.renderer.RenderType;

public final class XrayRender extends RenderType {
    private XrayRender(String name, VertexFormat format, VertexFormat.Mode mode, int size,
                       boolean crumbling, boolean sort, Runnable setup, Runnable clear) {
        super(name, format, mode, size, crumbling, sort, setup, clear);
    }

    /**
     * Line segments carrying position, colour and normal per vertex, with an empty width so no
     * fixed line width is set; 256 is the initial buffer size and sorting is off.
     */
    public static final RenderType LINES = create("sandevistan_xray",
            DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES, 256, false, false,
            CompositeState.builder().setShaderState(RENDERTYPE_LINES_SHADER)
                    .setLineState(new LineStateShard(OptionalDouble.empty()))
                    .setTransparencyState(TRANSLUCENT_TRANSPARENCY).setDepthTestState(NO_DEPTH_TEST)
                    .setWriteMaskState(COLOR_WRITE).setCullState(NO_CULL).createCompositeState(false));

    /** Translucent position-colour quads, also drawn through blocks. */
    public static final RenderType FILL = create("sandevistan_xray_fill",
            DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 256, false, true,
            CompositeState.builder().setShaderState(POSITION_COLOR_SHADER)
                    .setTransparencyState(TRANSLUCENT_TRANSPARENCY).setDepthTestState(NO_DEPTH_TEST)
                    .setWriteMaskState(COLOR_WRITE).setCullState(NO_CULL).createCompositeState(false));
}
