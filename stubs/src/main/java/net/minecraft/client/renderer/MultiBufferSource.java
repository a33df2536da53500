// Stand-in for the game's MultiBufferSource (not the real game): one recording buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Collects vertices per render type; endBatch moves them into {@link #drawn}, the record of what was drawn. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        public final Map<RenderType, List<BufferBuilder.Vertex>> drawn = new LinkedHashMap<>();

        public BufferSource() {}

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return building.computeIfAbsent(type, t -> new BufferBuilder(t.mode(), t.format()));
        }

        public void endBatch(RenderType type) {
            BufferBuilder b = building.remove(type);
            if (b != null && !b.vertices.isEmpty()) {
                drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(b.vertices);
            }
        }

        public void endBatch() {
            for (RenderType type : List.copyOf(building.keySet())) endBatch(type);
        }

        /** Vertices drawn or still pending for the type. */
        public int vertexCount(RenderType type) {
            BufferBuilder b = building.get(type);
            return drawn.getOrDefault(type, List.of()).size() + (b == null ? 0 : b.vertices.size());
        }
    }
}
