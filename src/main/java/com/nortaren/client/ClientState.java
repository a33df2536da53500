package com.nortaren.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Client cache of per-player state flags.
 * Bit 0 = implanted, bit 1 = sandevistan active; the rest of the layout is in
 * SandevistanData.stateCode (psy in bits 6-13, variant in bits 14-16, gear from bit 20).
 */
public final class ClientState {
    private ClientState() {}

    private static final Map<UUID, Integer> STATES = new HashMap<>();

    public static void set(UUID id, int code) {
        int old = get(id);
        // Zero or negative codes remove the entry, so the map holds only players with a flag set
        // and get() falls back to 0.
        if (code <= 0) STATES.remove(id);
        else STATES.put(id, code);
        // A change of the active bit plays the on/off sound of the variant that was engaged.
        if (((old ^ code) & 2) != 0) ClientSounds.onToggle(id, (code & 2) != 0, ((code & 2) != 0 ? code : old) >> 14 & 7);
    }

    public static int get(UUID id) {
        return STATES.getOrDefault(id, 0);
    }

    public static boolean implanted(UUID id) {
        return (get(id) & 1) != 0;
    }

    public static boolean active(UUID id) {
        return (get(id) & 2) != 0;
    }

    public static boolean bit(UUID id, int n) {
        return (get(id) >> n & 1) != 0;
    }

    /** Sandevistan variant, bits 14-16. */
    public static int variant(UUID id) {
        return get(id) >> 14 & 7;
    }

    /** Psychosis level, bits 6-13 (0..255). */
    public static int psy(UUID id) {
        return get(id) >> 6 & 0xFF;
    }

    public static Set<UUID> activeIds() {
        // Builds a new set on each call, so later changes to the map do not alter it.
        Set<UUID> out = new HashSet<>();
        for (Map.Entry<UUID, Integer> en : STATES.entrySet()) {
            if ((en.getValue() & 2) != 0) out.add(en.getKey());
        }
        return out;
    }

    public static void clear() {
        STATES.clear();
    }
}
