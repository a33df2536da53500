package com.nortaren.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** self-contained renderer for the .bin gear meshes: texture + verts straight to a VertexConsumer each frame.
 *  format: part count; per part a texture id, a glow byte, a triangle count, then 3 vertices per triangle
 *  of 8 floats each (pos xyz, uv xy, normal xyz). */
public final class MeshModel {
  private record Part(ResourceLocation tex, boolean glow, float[] v, int tris) {}

  /**
   * a failed load is cached as an empty model until clearCache().
   */
  private static final Map<String, MeshModel> CACHE = new HashMap<>();
  private final List<Part> parts = new ArrayList<>();

  public static MeshModel get(String name) { return CACHE.computeIfAbsent(name, MeshModel::load); }
  public static void clearCache() { CACHE.clear(); } // meshes are reloaded on next use

  private static MeshModel load(String name) {
    MeshModel m = new MeshModel();
    ResourceLocation rl = ResourceLocation.fromNamespaceAndPath("sandevistan", "models/gear/" + name + ".bin");
    try (InputStream raw = Minecraft.getInstance().getResourceManager().open(rl);
         DataInputStream in = new DataInputStream(new BufferedInputStream(raw))) {
      int n = in.readInt();
      for (int i = 0; i < n; i++) {
        // an invalid id makes parse throw, which empties the whole model.
        ResourceLocation tex = ResourceLocation.parse(in.readUTF());
        boolean glow = in.readByte() != 0;
        int tris = in.readInt();
        // 24 floats per triangle, e.g. 100 tris read 2400 floats. A negative count throws and
        // leaves an empty model.
        float[] v = new float[tris * 3 * 8];
        for (int k = 0; k < v.length; k++) v[k] = in.readFloat();
        m.parts.add(new Part(tex, glow, v, tris));
      }
    } catch (Exception e) {
      // parts read before the failure are discarded too.
      m.parts.clear(); // missing/short file: empty model = invisible part, not a crash
    }
    return m;
  }

  public void render(PoseStack ps, MultiBufferSource buffer, int light) {
    // the pose is read once, so the caller must finish transforming before calling render.
    PoseStack.Pose pose = ps.last();
    for (Part p : parts) {
      // glow parts use the eyes type at full brightness. Others render cutout with no face
      // culling, so both sides show.
      VertexConsumer vc = buffer.getBuffer(p.glow ? RenderType.eyes(p.tex) : RenderType.entityCutoutNoCull(p.tex));
      int l = p.glow ? LightTexture.FULL_BRIGHT : light;
      float[] v = p.v;
      for (int t = 0; t < p.tris; t++) {
        int base = t * 24;
        for (int k = 0; k < 4; k++) { // quad = v0 v1 v2 v2-dup: each triangle drawn as a degenerate quad
          // offsets per triangle are 0, 8, 16, 16.
          int o = base + Math.min(k, 2) * 8;
          vc.addVertex(pose, v[o], v[o + 1], v[o + 2]).setColor(255, 255, 255, 255).setUv(v[o + 3], v[o + 4])
              .setOverlay(OverlayTexture.NO_OVERLAY).setLight(l).setNormal(pose, v[o + 5], v[o + 6], v[o + 7]);
        }
      }
    }
  }
}
