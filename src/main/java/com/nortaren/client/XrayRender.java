package com.nortaren.client;

import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.CompareOp;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public final class XrayRender {
    private XrayRender() {}

    /**
     * An always-passing depth test with depth writes off draws the lines through blocks without
     * hiding anything drawn later.
     */
    private static final RenderPipeline LINES_PIPE = RenderPipeline.builder(RenderPipelines.LINES_SNIPPET)
            .withLocation(Identifier.fromNamespaceAndPath("sandevistan", "pipeline/xray_lines"))
            .withDepthStencilState(new DepthStencilState(CompareOp.ALWAYS_PASS, false))
            .build();

    public static final RenderType LINES = RenderType.create("sandevistan_xray",
            RenderSetup.builder(LINES_PIPE).createRenderSetup());
}
