package com.nortaren.client;

import com.nortaren.data.SandevistanData;
import com.nortaren.registry.ModRegistries;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Psychosis music at psy >= 75, when a track is chosen in the layout settings.
 * Volume rises with psy toward 100; a finished track is started again, and
 * the music stops as soon as the conditions no longer hold.
 */
@EventBusSubscriber(modid = "sandevistan", value = Dist.CLIENT)
public final class PsyMusic {
    private PsyMusic() {}

    private static final class Track extends AbstractTickableSoundInstance {
        float target = 0.05f;
        boolean wanted = true; // false comes only from stopNow()

        Track(SoundEvent ev) {
            super(ev, SoundSource.MASTER, RandomSource.create());
            // Not looping; replay is done by tick() starting a fresh instance.
            looping = false;
            delay = 0;
            attenuation = SoundInstance.Attenuation.NONE;
            // Relative with no attenuation plays at the listener, unaffected by position.
            relative = true;
            volume = 0.05f;
        }

        @Override
        public void tick() {
            // Honor explicit stops, otherwise follow the target volume.
            if (!wanted) stop();
            else volume = target;
        }
    }

    private static Track current;
    private static int currentChoice;
    private static long startedAt;

    private static void stopNow() {
        if (current == null) return;
        // Marked unwanted so the instance stops itself if it is ticked again after stop().
        current.wanted = false;
        Minecraft.getInstance().getSoundManager().stop(current);
        current = null;
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) { stopNow(); return; }
        SandevistanData d = ClientData.DATA;
        int choice = ClientLayout.music;
        boolean want = choice != 0 && d.implanted && d.psychotic && d.psy >= 75f;
        if (!want) { stopNow(); return; }

        // A different choice needs a new instance of the other track.
        if (current != null && currentChoice != choice) stopNow(); // music choice changed

        // 0.05 at psy 75, about 0.53 at 87.5, full volume from 100.
        float vol = (0.05f + 0.95f * Mth.clamp((d.psy - 75f) / 25f, 0f, 1f)) * ClientLayout.musicVol;
        long now = System.currentTimeMillis();
        if (current != null) {
            current.target = vol;
            // Give the sound time to start before checking isActive,
            // then start a new one once ours has ended.
            if (now - startedAt > 2500 && !mc.getSoundManager().isActive(current)) current = null;
        }
        if (current == null) {
            SoundEvent ev =
                    (choice == 1 ? ModRegistries.PSY_MUSIC_1 : ModRegistries.PSY_MUSIC_2).get();
            current = new Track(ev);
            current.target = vol;
            currentChoice = choice;
            startedAt = now;
            mc.getSoundManager().play(current);
        }
    }

    /** Leaving the world stops the track. */
    @SubscribeEvent
    public static void loggingOut(ClientPlayerNetworkEvent.LoggingOut e) {
        stopNow();
    }
}
