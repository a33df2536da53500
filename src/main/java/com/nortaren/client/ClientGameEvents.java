package com.nortaren.client;

import com.nortaren.net.ActionPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-only gameplay events:
 *  - keybind polling (open settings / toggle engagement);
 *  - the fast fall: an active Sandevistan speeds up any negative vertical
 *    velocity; when the Sandevistan deactivates the player's motion is
 *    stopped;
 *  - the field-of-view widening while engaged;
 *  - the psychosis camera shake.
 */
@EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
public final class ClientGameEvents {

    private ClientGameEvents() {}

    /** Falling-speed multiplier applied each tick. */
    private static final double FALL_MULT = 3.0;
    /** Extra downward speed added each tick. */
    private static final double FALL_ADD = 1.0;
    /** Maximum descent speed (blocks per tick). */
    private static final double FALL_CAP = 16;

    /**
     * Previous tick's state, so motion is stopped only on the tick the Sandevistan turns off.
     */
    private static boolean wasActive;

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        // Reset while out of a world so a later join can't trigger the stop.
        if (mc.player == null) { wasActive = false; return; }
        boolean on = ClientState.active(mc.player.getUUID());

        if (on) {
            Vec3 m = mc.player.getDeltaMovement();
            if (!mc.player.onGround() && !mc.player.getAbilities().flying && !mc.player.isFallFlying()
                    && !mc.player.isInWater() && !mc.player.isInLava() && !mc.player.onClimbable()
                    && m.y < 0) {
                // Example: m.y = -0.08 becomes -0.08 × 3 - 1 = -1.24. Applied every tick it
                // compounds, until the speed is capped at -16.
                mc.player.setDeltaMovement(m.x, Math.max(-FALL_CAP, m.y * FALL_MULT - FALL_ADD), m.z);
            }
        } else if (wasActive) {
            // Deactivating: stop the player's motion.
            mc.player.setDeltaMovement(Vec3.ZERO);
        }
        wasActive = on;
        PlayerGlitch.tickLocal();

        // Keybinds.
        while (ModKeys.SCREEN.consumeClick()) {
            // Clicks are drained even while a screen is open; they only open settings when none
            // is.
            if (mc.screen == null) mc.setScreen(new SandevistanScreen());
        }
        while (ModKeys.TOGGLE.consumeClick()) {
            // One action-0 packet is sent per click.
            PacketDistributor.sendToServer(new ActionPayload(0));
        }
    }

    /** Widen the FOV while our Sandevistan is engaged. */
    @SubscribeEvent
    public static void fov(ComputeFovModifierEvent e) {
        if (ClientState.active(e.getPlayer().getUUID())) {
            // Replaces the modifier rather than multiplying it, so other FOV changes are
            // overridden while engaged.
            e.setNewFovModifier(1.12f);
        }
    }

    /**
     * Overstimulation: while the psychosis shake is on, nudge the camera
     * angles with a few differently-timed offsets.
     */
    @SubscribeEvent
    public static void cameraShake(ViewportEvent.ComputeCameraAngles e) {
        if (!PsychosisFx.shaking()) return;
        float psy = PsychosisFx.psy();
        // Different periods and weights keep the three axes out of step.
        e.setRoll(e.getRoll()   + PsychosisFx.shake(psy, 90.0)  * 0.8f);
        e.setPitch(e.getPitch() + PsychosisFx.shake(psy, 57.0)  * 0.4f);
        e.setYaw(e.getYaw()     + PsychosisFx.shake(psy, 73.0)  * 0.4f);
    }

    @SubscribeEvent
    public static void loggingOut(ClientPlayerNetworkEvent.LoggingOut e) {
        ClientState.clear();
        Afterimages.clear();
        ClientSounds.clear();
        FlightSounds.clear();
        PlayerGlitch.clear();
        // An empty tag resets the shared data instance.
        ClientData.DATA.deserializeNBT(RegistryAccess.EMPTY, new CompoundTag());
    }
}
