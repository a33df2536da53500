// Stand-in for the game's Options (not the real game): the client options the mod reads (fov, hideGui, volumes, key mappings).
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public class Options {
    public boolean hideGui;
    /** Key mappings registered through RegisterKeyMappingsEvent. */
    public KeyMapping[] keyMappings = new KeyMapping[0];
    private final OptionInstance<Integer> fov = new OptionInstance<>("options.fov", 70, v -> {});
    private final Map<SoundSource, OptionInstance<Double>> soundSourceVolumes = new HashMap<>();

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public OptionInstance<Double> getSoundSourceOptionInstance(SoundSource source) {
        return soundSourceVolumes.computeIfAbsent(source,
                s -> new OptionInstance<>("soundCategory." + s.getName(), 1.0, v -> {}));
    }
}
