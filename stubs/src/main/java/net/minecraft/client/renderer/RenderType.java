// Stand-in for the game's RenderType (not the real game): a named vertex format, mode and state; equal inputs give the same object.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> CACHE = new HashMap<>();

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final boolean affectsCrumbling;
    private final boolean sortOnUpload;
    private CompositeState state;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        RenderType type = new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                () -> state.states.forEach(RenderStateShard::setupRenderState),
                () -> state.states.forEach(RenderStateShard::clearRenderState));
        type.state = state;
        return type;
    }

    private static RenderType entity(String name, ResourceLocation texture, ShaderStateShard shader,
                                     TransparencyStateShard transparency, CullStateShard cull, boolean sort) {
        return CACHE.computeIfAbsent(name + "[" + texture + "]", key -> create(key, DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, 1536, true, sort, CompositeState.builder().setShaderState(shader)
                        .setTextureState(new TextureStateShard(texture, false, false))
                        .setTransparencyState(transparency).setCullState(cull).createCompositeState(true)));
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return entity("entity_cutout_no_cull", texture, RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER, NO_TRANSPARENCY, NO_CULL,
                false);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return entity("entity_translucent", texture, RENDERTYPE_ENTITY_TRANSLUCENT_SHADER, TRANSLUCENT_TRANSPARENCY,
                NO_CULL, true);
    }

    public static RenderType eyes(ResourceLocation texture) {
        return entity("eyes", texture, RENDERTYPE_EYES_SHADER, ADDITIVE_TRANSPARENCY, CULL, false);
    }

    /** The texture the state binds, or null for untextured types. */
    public ResourceLocation texture() {
        return state != null && state.textureState != null ? state.textureState.texture() : null;
    }

    public VertexFormat format() {
        return format;
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public int bufferSize() {
        return bufferSize;
    }

    public boolean affectsCrumbling() {
        return affectsCrumbling;
    }

    public boolean sortOnUpload() {
        return sortOnUpload;
    }

    public static final class CompositeState {
        final TextureStateShard textureState;
        final java.util.List<RenderStateShard> states;

        private CompositeState(TextureStateShard textureState, java.util.List<RenderStateShard> states) {
            this.textureState = textureState;
            this.states = states;
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private TextureStateShard textureState;
            private ShaderStateShard shaderState;
            private TransparencyStateShard transparencyState;
            private DepthTestStateShard depthTestState;
            private CullStateShard cullState;
            private WriteMaskStateShard writeMaskState;
            private LineStateShard lineState;

            CompositeStateBuilder() {}

            public CompositeStateBuilder setTextureState(TextureStateShard state) {
                textureState = state;
                return this;
            }

            public CompositeStateBuilder setShaderState(ShaderStateShard state) {
                shaderState = state;
                return this;
            }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard state) {
                transparencyState = state;
                return this;
            }

            public CompositeStateBuilder setDepthTestState(DepthTestStateShard state) {
                depthTestState = state;
                return this;
            }

            public CompositeStateBuilder setCullState(CullStateShard state) {
                cullState = state;
                return this;
            }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard state) {
                writeMaskState = state;
                return this;
            }

            public CompositeStateBuilder setLineState(LineStateShard state) {
                lineState = state;
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                java.util.List<RenderStateShard> all = new java.util.ArrayList<>();
                for (RenderStateShard s : new RenderStateShard[]{textureState, shaderState, transparencyState,
                        depthTestState, cullState, writeMaskState, lineState}) {
                    if (s != null) all.add(s);
                }
                return new CompositeState(textureState, all);
            }
        }
    }
}
