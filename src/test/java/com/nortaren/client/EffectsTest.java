/*
 * Client effect tests that set fields on SandevistanData, push them with Ui.sync() or server
 * commands, then advance ticks and frames and inspect the renderer, sound manager, particles and
 * player. They cover the eye implant's zoom, glow and x-ray, psychosis visuals, sounds and forced
 * movement, low-mind effects, and toggle sounds, afterimages and jet effects on another player.
 * Other players' states are set through Ui.state with integer flag values.
 */
package com.nortaren.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.Game;
import com.nortaren.data.SandevistanData;
import com.nortaren.registry.ModRegistries;

import java.util.Arrays;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class EffectsTest {
    /**
     * Adds a zombie dx blocks along +x from the local player in the client level.
     */
    static Zombie zombie(double dx) {
        Zombie z = EntityType.ZOMBIE.create(Ui.mc().level);
        z.moveTo(Ui.mc().player.getX() + dx, Ui.mc().player.getY(), Ui.mc().player.getZ());
        Ui.mc().level.addFreshEntity(z);
        return z;
    }

    static int skinVerts(AbstractClientPlayer o) {
        // Counts vertices drawn with the given player's skin in the translucent entity render
        // type.
        return Ui.mc().renderBuffers().bufferSource().vertexCount(RenderType.entityTranslucent(o.getSkin().texture()));
    }

    @Test
    void eyeZoomTacticalGlowAndXray() {
        SandevistanData d = Ui.fresh();
        d.ext[5] = 1;
        d.eyeType = 1;
        Ui.sync();
        Game.ticks(1);
        // Baseline field of view before the zoom key is held.
        double fov = Ui.mc().gameRenderer.getFov(null, 1f, true);
        Ui.hold(GLFW.GLFW_KEY_G, true);
        Game.ticks(1);
        // Holding G divides the field of view by 3, and letting go restores it.
        assertEquals(fov / 3, Ui.mc().gameRenderer.getFov(null, 1f, true), 0.01);
        Ui.hold(GLFW.GLFW_KEY_G, false);
        Game.ticks(1);
        assertEquals(fov, Ui.mc().gameRenderer.getFov(null, 1f, true), 0.01);

        ItemStack bat = new ItemStack(ModRegistries.battery(5));
        // Leaves 1000 points of durability on the battery before it is used.
        bat.setDamageValue(bat.getMaxDamage() - 1000);
        Game.hold(bat);
        Game.use();
        d.eyeType = 2;
        d.eyeOn = true;
        Ui.sync();
        Zombie z = zombie(3);
        Game.ticks(1);
        // With eyeType 2 and eyeOn, a zombie 3 blocks away glows; clearing eyeOn removes the glow
        // on the next tick.
        assertTrue(z.isCurrentlyGlowing());
        d.eyeOn = false;
        Ui.sync();
        Game.ticks(1);
        assertFalse(z.isCurrentlyGlowing());

        d.ext[4] = 1;
        d.xrayOn = 20;
        Ui.sync();
        Ui.mc().level.setBlock(Ui.mc().player.blockPosition().offset(2, -1, 0), Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        Game.ticks(10);
        Ui.frame();
        // One diamond ore block gives 24 line vertices, matching the 12 edges of one cube outline
        // at two vertices each.
        assertEquals(24, Ui.mc().renderBuffers().bufferSource().vertexCount(XrayRender.LINES));
    }

    @Test
    void psychosisGlitchTremorMusicShakeAndChase() {
        Ui.fresh().set(0, true, 3);
        Game.command("sandevistan psicose 20");
        // At psy 20 the frame draws the glitch colour checked here.
        Game.ticks(2);
        assertTrue(Ui.drew(Ui.frame(), "50ff1030"));

        AbstractClientPlayer o = Ui.other();
        Ui.frame();
        int plain = skinVerts(o);
        // This state makes the other player's skin draw more vertices and swaps its model for
        // PlayerGlitch.TremorModel.
        Ui.state(o.getUUID(), 1 | 60 << 6);
        Ui.frame();
        assertTrue(skinVerts(o) > plain);
        var r = (LivingEntityRenderer<?, ?>) Ui.mc().getEntityRenderDispatcher().getRenderer(o);
        assertInstanceOf(PlayerGlitch.TremorModel.class, r.getModel());

        int n = Ui.sounds();
        Game.command("sandevistan psicose 80");
        // At psy 80 the music starts and the camera gets a non-zero roll.
        Game.ticks(2);
        assertTrue(Ui.played(n, ModRegistries.PSY_MUSIC_1.get()));
        Ui.frame();
        assertNotEquals(0f, Ui.mc().gameRenderer.getMainCamera().getRoll());

        zombie(6);
        Game.command("sandevistan psicose 100");
        Game.ticks(12);
        LocalPlayer p = Ui.mc().player;
        // At psy 100 with a zombie 6 blocks along +x, the player is turned to yaw -90, which faces
        // +x, and pushed forward at impulse 1.
        assertEquals(-90f, Mth.wrapDegrees(p.getYRot()), 1f);
        assertEquals(1f, p.input.forwardImpulse);
    }

    @Test
    void lowMindTinnitusPhantomsJitterFreezeAndOverlay() throws Exception {
        Ui.fresh();
        Game.command("sandevistan mente set 5");
        Game.ticks(2);
        // The effects come minutes apart: make every schedule due now.
        var next = LowMindFx.class.getDeclaredField("NEXT");
        // Reflection is needed because NEXT is not reachable from this test.
        next.setAccessible(true);
        Arrays.fill((long[]) next.get(null), 1L);
        LocalPlayer p = Ui.mc().player;
        // Swinging and moving give the jitter and freeze something to change.
        p.swing(InteractionHand.MAIN_HAND);
        p.setDeltaMovement(0.5, 0, 0.5);
        float yaw = p.getYRot();
        int n = Ui.sounds();
        Game.ticks(1);
        assertTrue(Ui.played(n, ModRegistries.TINNITUS.get()));
        // Tinnitus also lowers the master volume to 0.4.
        assertEquals(0.4, Ui.mc().options.getSoundSourceOptionInstance(SoundSource.MASTER).get(), 1e-6);
        // One of the phantom sounds must play; which one is left to chance.
        assertTrue(Ui.played(n, SoundEvents.CREEPER_PRIMED) || Ui.played(n, SoundEvents.STONE_STEP) || Ui.played(n, SoundEvents.GRASS_STEP)
                || Ui.played(n, ModRegistries.PSY_SND_1.get()) || Ui.played(n, ModRegistries.PSY_SND_2.get()));
        // The yaw has changed and the x motion is zeroed.
        assertNotEquals(yaw, p.getYRot());
        assertEquals(0, p.getDeltaMovement().x);
        assertTrue(Ui.drew(Ui.frame(), "808080"));
    }

    @Test
    void toggleSoundsAfterimagesAndFlight() throws Exception {
        SandevistanData d = Ui.fresh();
        d.set(0, true, 3);
        Ui.sync();
        int n = Ui.sounds();
        Ui.key(GLFW.GLFW_KEY_V);
        // Pressing V plays the turn-on sound.
        assertTrue(Ui.played(n, ModRegistries.SND_ON.get()));
        LocalPlayer p = Ui.mc().player;
        // Four frames 100 ms apart, moving 2 blocks each, leave afterimage vertices to draw.
        for (int i = 0; i < 4; i++) {
            p.moveTo(p.getX() + 2, p.getY(), p.getZ());
            Ui.frame();
            Thread.sleep(100);
        }
        assertTrue(Ui.verts("textures/entity/afterimage.png") > 0);
        n = Ui.sounds();
        Ui.key(GLFW.GLFW_KEY_V);
        assertTrue(Ui.played(n, ModRegistries.SND_OFF.get()));

        AbstractClientPlayer o = Ui.other();
        n = Ui.sounds();
        // These flags on another player start the jet: the start sound and flame particles at
        // once, the loop sound within 20 ticks.
        Ui.state(o.getUUID(), 1 | 1 << 20 | 1 << 28);
        Game.ticks(1);
        assertTrue(Ui.played(n, ModRegistries.SND_JET_START.get()));
        assertTrue(Ui.mc().particleEngine.particles.stream().anyMatch(x -> x.options == ParticleTypes.FLAME));
        Game.ticks(20);
        assertTrue(Ui.played(n, ModRegistries.SND_JET_LOOP.get()));
        Ui.state(o.getUUID(), 1);
        Game.ticks(1);
        // Dropping the state back to 1 stops the looping jet sound.
        assertTrue(Ui.mc().getSoundManager().stopped.stream().anyMatch(s -> s.getLocation().equals(ModRegistries.SND_JET_LOOP.get().getLocation())));
    }
}
