package com.nortaren.client;

import com.nortaren.registry.ModRegistries;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;

/** client-side low-mind effects by tier (1-3): aim jitter while drawing a bow or swinging, headaches,
 *  flashes, tinnitus with a muffled master volume and phantom sounds; from tier 2 also short movement
 *  freezes. higher tiers fire more often and harder. */
@EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
public final class LowMindFx {
  private LowMindFx() {}

  private static final Random R = new Random();

  // per-effect next-fire time; intervals are drawn between minS and maxS seconds, times the tier scale
  private static final long[] NEXT = new long[6];
  /**
   * the first call after a reset only schedules and never fires. e.g. fire(0, 40, 90, 0.6) waits
   * 24–54s.
   */
  private static boolean fire(int i, double minS, double maxS, double scale) {
    long now = System.currentTimeMillis();
    if (NEXT[i] == 0) { NEXT[i] = now + (long) ((minS + R.nextDouble() * (maxS - minS)) * 1000 * scale); return false; }
    if (now < NEXT[i]) return false;
    NEXT[i] = now + (long) ((minS + R.nextDouble() * (maxS - minS)) * 1000 * scale);
    return true;
  }

  private static long headacheUntil, flashUntil, muffleUntil, freezeUntil;
  private static long headacheStart;
  /**
   * null means no muffle is active; otherwise it holds the volume to give back.
   */
  private static Double origMaster;
  private static int stepsLeft;
  private static long nextStep;
  private static boolean stepStone;    // true = hard step (stone), false = grass step
  private static double stepX, stepZ;

  private static void restoreVolume() {
    // the guard stops an unmuffled volume from being overwritten with a stale value.
    if (origMaster == null) return;
    Minecraft mc = Minecraft.getInstance();
    // even if setting fails, the saved value is dropped so it cannot be restored later.
    try { mc.options.getSoundSourceOptionInstance(SoundSource.MASTER).set(origMaster); } catch (RuntimeException ignored) {}
    origMaster = null;
  }

  private static void reset() {
    restoreVolume();
    Arrays.fill(NEXT, 0);
    headacheUntil = flashUntil = freezeUntil = muffleUntil = 0;
    stepsLeft = 0; // no ghost steps on the next world
  }

  @SubscribeEvent
  public static void loggingOut(ClientPlayerNetworkEvent.LoggingOut e) { reset(); }

  @SubscribeEvent
  public static void tick(ClientTickEvent.Post e) {
    Minecraft mc = Minecraft.getInstance();
    LocalPlayer p = mc.player;
    // with no player or level the state is reset every tick, which also gives back a muffled
    // volume.
    if (p == null || mc.level == null) { reset(); return; }
    int t = ClientData.DATA.lowTier();
    long now = System.currentTimeMillis();
    // runs before the tier check so a muffle still ends if the tier drops to 0.
    if (now >= muffleUntil) restoreVolume(); // give the master volume back once the muffle ends
    if (t == 0) {
      // reset also clears NEXT, so every schedule starts fresh when a tier returns.
      if (headacheUntil != 0 || flashUntil != 0) reset();
      return;
    }
    // timers run on wall-clock time, so deadlines that pass while paused fire on the first
    // unpaused tick.
    if (mc.isPaused()) return;
    boolean aiming = p.isUsingItem() &&
        (p.getUseItem().getItem() instanceof BowItem || p.getUseItem().getItem() instanceof CrossbowItem);
    if (aiming || p.swinging) {
      // the view turns at most ±amp degrees per tick on each axis.
      float amp = t == 1 ? 0.25f : t == 2 ? 0.5f : 0.9f;
      p.setYRot(p.getYRot() + (R.nextFloat() - 0.5f) * 2f * amp);
      // pitch stays clamped to the valid -90..90 range.
      p.setXRot(Mth.clamp(p.getXRot() + (R.nextFloat() - 0.5f) * 2f * amp, -90f, 90f));
    }
    // higher tiers shorten the intervals between events
    double s = t == 1 ? 1.5 : t == 2 ? 1.0 : 0.6;
    if (fire(0, 40, 90, s)) { headacheStart = now; headacheUntil = now + 3500; } // 3.5s headache
    if (fire(1, 50, 120, s)) flashUntil = now + 350; // flash
    if (fire(3, 120, 240, s)) {  // tinnitus burst + muffle
      mc.getSoundManager().play(SimpleSoundInstance.forUI(ModRegistries.TINNITUS.get(), 1f, 0.5f));
      try {
        OptionInstance<Double> opt = mc.options.getSoundSourceOptionInstance(SoundSource.MASTER);
        // the original is captured only once, so a second burst during a muffle cannot save the
        // already lowered value and compound it.
        if (origMaster == null) origMaster = opt.get();
        // e.g. 1.0 becomes 0.4.
        opt.set(origMaster * 0.4); // muffle the master volume for 3s
        muffleUntil = now + 3000;
      } catch (RuntimeException ignored) { origMaster = null; } // skip the muffle
    }
    if (fire(4, 60, 150, s)) { // phantom sound ~3 blocks ahead: a creeper hiss, a short burst of steps or a psy sound
      double yaw = Math.toRadians(p.getYRot());
      stepX = p.getX() + Math.sin(yaw) * 3;
      stepZ = p.getZ() - Math.cos(yaw) * 3;
      // each outcome has a 1/3 chance: 0 steps, 1 psy sound, 2 creeper hiss.
      int roll = R.nextInt(3);
      if (roll == 2) {
        mc.level.playLocalSound(stepX, p.getY(), stepZ, SoundEvents.CREEPER_PRIMED, SoundSource.HOSTILE, 0.5f, 1f, false);
      } else if (roll == 0) {
        // three steps, played below 380ms apart.
        stepsLeft = 3; nextStep = now; stepStone = R.nextBoolean();
      } else {
        // quiet ambient psy sound with no visible source
        SoundEvent snd = (R.nextBoolean() ? ModRegistries.PSY_SND_1 : ModRegistries.PSY_SND_2).get();
        mc.level.playLocalSound(stepX, p.getY(), stepZ, snd, SoundSource.AMBIENT, 0.12f, 1f, false);
      }
    }
    // steps stay at the stepX/stepZ fixed when the roll happened, even if the player moves.
    if (stepsLeft > 0 && now >= nextStep) {
      stepsLeft--;
      nextStep = now + 380;
      SoundEvent ev = stepStone ? SoundEvents.STONE_STEP : SoundEvents.GRASS_STEP;
      mc.level.playLocalSound(stepX, p.getY(), stepZ, ev, SoundSource.PLAYERS, 0.35f, 0.9f, false);
    }
    // at tier 1 fire(5) is never called, so its schedule only starts at tier 2. Intervals are
    // 150–300s, or 90–180s at tier 3.
    if (t >= 2 && fire(5, 150, 300, t == 3 ? 0.6 : 1.0)) freezeUntil = now + 1000;
    if (now < freezeUntil) {
      Vec3 m = p.getDeltaMovement();
      // upward velocity is cut as well, so jumps stop mid-freeze.
      p.setDeltaMovement(0, Math.min(m.y, 0), 0); // horizontal freeze; gravity still applies
    }
  }

  @SubscribeEvent
  public static void input(MovementInputUpdateEvent e) {
    // the tick handler clears velocity and this clears new input; both are needed for a full
    // freeze.
    if (System.currentTimeMillis() >= freezeUntil) return;
    Minecraft mc = Minecraft.getInstance();
    if (mc.player != null && e.getEntity() == mc.player && ClientData.DATA.lowTier() >= 2) {
      e.getInput().forwardImpulse = 0;
      e.getInput().leftImpulse = 0;
      e.getInput().jumping = false;
    }
  }

  // darkened border drawn as concentric bands, strongest at the screen edge
  private static void vignette(GuiGraphics gg, int w, int h, float alpha, int rgb) {
    // 8 bands, each 1.8% of the screen size deeper. Band i has alpha × (1 - i/8)², e.g. band 4
    // gets a quarter.
    int steps = 8;
    for (int i = 0; i < steps; i++) {
      float k = 1f - (float) i / steps;
      int a = (int) (alpha * k * k * 255f);
      if (a <= 0) continue;
      // rgb must have a zero top byte or it corrupts the alpha.
      int c = (a << 24) | rgb;
      int bw = (int) (w * 0.018f * (i + 1)), bh = (int) (h * 0.018f * (i + 1));
      int x0 = (int) (w * 0.018f * i), y0 = (int) (h * 0.018f * i);
      gg.fill(x0, y0, w - x0, bh, c);              // top band
      gg.fill(x0, h - bh, w - x0, h - y0, c);      // bottom band
      // side bands run between the top and bottom bands so corners are not filled twice.
      gg.fill(x0, bh, bw, h - bh, c);              // left band
      gg.fill(w - bw, bh, w - x0, h - bh, c);      // right band
    }
  }

  public static void render(GuiGraphics gg, DeltaTracker dt) {
    Minecraft mc = Minecraft.getInstance();
    if (mc.player == null || mc.options.hideGui) return;
    int t = ClientData.DATA.lowTier();
    if (t == 0) return;
    int w = gg.guiWidth(), h = gg.guiHeight();
    long now = System.currentTimeMillis();
    float lvl = t == 1 ? 0.6f : t == 2 ? 0.85f : 1.1f;
    if (now < headacheUntil) {
      // pulses instead of a constant glow, and fades out over the last 0.8s
      double sec = (now - headacheStart) / 1000.0;
      // only the positive half of sin³ shows, at 1.1 pulses per second.
      float beat = (float) Math.pow(Math.max(0, Math.sin(sec * Math.PI * 2.2)), 3);
      float fade = Mth.clamp((headacheUntil - now) / 800f, 0f, 1f);
      vignette(gg, w, h, 0.28f * lvl * beat * fade, 0x300000); // dark blood red
    }
    if (now < flashUntil) {
      // k goes from 1 to 0 over 350ms; the grey starts at alpha 89.
      float k = (flashUntil - now) / 350f;
      gg.fill(0, 0, w, h, ((int) (0.35f * k * 255) << 24) | 0x808080);
      vignette(gg, w, h, 0.55f * k, 0x000000); // black border, clear window at center
    }
  }
}
