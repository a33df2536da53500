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
    private CompositeState state;

    /**
     * The bufferSize, affectsCrumbling and sortOnUpload arguments are dropped in this stub, and
     * the two Runnables go only to the shard; the game's RenderType keeps all three values.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        RenderType type = new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, null, null);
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

    public static final class CompositeState {
        final TextureStateShard textureState;

        private CompositeState(TextureStateShard textureState) {
            this.textureState = textureState;
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private TextureStateShard textureState;

            CompositeStateBuilder() {}

            public CompositeStateBuilder setTextureState(TextureStateShard state) {
                textureState = state;
                return this;
            }

            /**
             * The shader, transparency, depth test, cull, write mask and line setters ignore their
             * argument in this stub, unlike the game, whose composite state keeps each one; only
             * the texture shard reaches the built state.
             */
            public CompositeStateBuilder setShaderState(ShaderStateShard state) {
                return this;
            }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard state) {
                return this;
            }

            public CompositeStateBuilder setDepthTestState(DepthTestStateShard state) {
                return this;
            }

            public CompositeStateBuilder setCullState(CullStateShard state) {
                return this;
            }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard state) {
                return this;
            }

            public CompositeStateBuilder setLineState(LineStateShard state) {
                return this;
            }

            /**
             * The outline flag is ignored in this stub, unlike the game, where it sets the built
             * state's outline behaviour.
             */
            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(textureState);
            }
        }
    }
}
