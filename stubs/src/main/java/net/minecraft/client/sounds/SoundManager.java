// Stand-in for the game's SoundManager (not the real game): records played and stopped sounds, nothing is heard.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    /** Every sound passed to play, in order. */
    public final List<SoundInstance> played = new ArrayList<>();
    /** Every sound stopped by stop(instance) or that stopped itself. */
    public final List<SoundInstance> stopped = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
        if (sound instanceof TickableSoundInstance t && t.isStopped()) return;
        active.add(sound);
    }

    public void stop(SoundInstance sound) {
        active.remove(sound);
        stopped.add(sound);
    }

    public boolean isActive(SoundInstance sound) {
        return active.contains(sound);
    }

    /** Client tick: ticks the tickable sounds and drops those that stopped themselves. */
    public void tick(boolean paused) {
        if (paused) return;
        for (SoundInstance s : List.copyOf(active)) {
            if (!(s instanceof TickableSoundInstance t)) continue;
            t.tick();
            if (t.isStopped()) {
                active.remove(s);
                stopped.add(s);
            }
        }
    }
}
