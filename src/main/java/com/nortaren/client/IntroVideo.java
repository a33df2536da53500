package com.nortaren.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** plays the 38-frame intro PNG sequence at 30fps stretched over the whole screen.
 *  stops by itself the moment the sequence ends. */
public final class IntroVideo {
  private IntroVideo() {}

  private static final int FRAMES = 38;
  private static final double FPS = 30.0;
  private static final int TEX_W = 854, TEX_H = 480;
  private static final ResourceLocation[] TEX = new ResourceLocation[FRAMES];
  static {
    for (int i = 0; i < FRAMES; i++)
      TEX[i] = ResourceLocation.fromNamespaceAndPath("sandevistan", String.format("textures/gui/intro/f%02d.png", i));
  }

  /**
   * -1 means inactive, and render() only draws while this is not negative.
   */
  private static long startNanos = -1L;

  /** arm playback: loads every frame up front, then resets the clock, so the same clip can play again. */
  public static void start() {
    Minecraft mc = Minecraft.getInstance();
    try {
      // a frame that fails to load does not block playback; the clock still starts below.
      for (ResourceLocation rl : TEX) mc.getTextureManager().getTexture(rl);
    } catch (RuntimeException ignored) {}
    startNanos = System.nanoTime();
  }

  public static void stop() { startNanos = -1L; }

  /** draws the current frame full-screen while active; stops itself after the last frame */
  public static void render(GuiGraphics gg, DeltaTracker delta) {
    if (startNanos < 0) return;
    double t = (System.nanoTime() - startNanos) / 1.0e9;
    // the frame comes from wall-clock time, so slow rendering skips frames instead of slowing the
    // clip. 38 frames end at about 1.27s.
    int frame = (int) (t * FPS);
    if (frame >= FRAMES) { startNanos = -1L; return; }
    int sw = gg.guiWidth(), sh = gg.guiHeight();
    // cover-crop: scale to fill, crop the overflow instead of letterboxing — UVs pick the centre window
    final float VID = (float) TEX_W / TEX_H;
    float screenAspect = (float) sw / sh;
    float u = 0, v = 0, uw = TEX_W, vh = TEX_H;
    // e.g. a 2.0 aspect screen against 854/480 ≈ 1.78 gives vh = 427 and v = 26.5, which crops top
    // and bottom.
    if (screenAspect > VID) { vh = TEX_W / screenAspect; v = (TEX_H - vh) / 2f; }
    else if (screenAspect < VID) { uw = TEX_H * screenAspect; u = (TEX_W - uw) / 2f; }
    // u/v/uw/vh address the cover-cropped window, the explicit 854·480 is the full texture size
    gg.blit(TEX[frame], 0, 0, sw, sh, u, v, Math.max(1, Math.round(uw)), Math.max(1, Math.round(vh)), TEX_W, TEX_H);
  }
}
