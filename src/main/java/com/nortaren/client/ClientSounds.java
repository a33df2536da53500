/*
 * Plays a sound bound to a player whenever an on/off toggle arrives for that player's id. Which of
 * four sounds it plays depends on the active flag and the variant. A static map keeps the latest
 * sound per id, so each new toggle stops the previous sound first.
 */
package com.nortaren.client;

import com.nortaren.registry.ModRegistries;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public final class ClientSounds {
    private ClientSounds() {}

    private static final Map<UUID, SoundInstance> CURRENT = new HashMap<>();

    public static void onToggle(UUID id, boolean active, int variant) {
        // Runtime exceptions are swallowed, so a failure just leaves no sound.
        try {
            Minecraft mc = Minecraft.getInstance();
            // Stopping happens before the level and player checks, so a toggle for an absent
            // player still silences its earlier sound.
            SoundInstance old = CURRENT.remove(id);
            if (old != null) mc.getSoundManager().stop(old);
            if (mc.level == null) return;
            Player pl = mc.level.getPlayerByUUID(id);
            if (pl == null) return;
            // Variant 0 picks the plain pair; any other value picks the V pair.
            SoundEvent ev = (variant == 0
                    ? (active ? ModRegistries.SND_ON.get() : ModRegistries.SND_OFF.get())
                    : (active ? ModRegistries.SND_ON_V.get() : ModRegistries.SND_OFF_V.get()));
            SoundInstance inst = new EntityBoundSoundInstance(
                    ev, SoundSource.PLAYERS, 1.0f, 1.0f, pl, pl.getRandom().nextLong());
            CURRENT.put(id, inst);
            mc.getSoundManager().play(inst);
        } catch (RuntimeException ignored) { }
    }

    /**
     * Empties the map without stopping any playing sounds.
     */
    public static void clear() { CURRENT.clear(); }
}
