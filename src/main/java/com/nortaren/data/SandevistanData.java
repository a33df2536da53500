package com.nortaren.data;

import com.nortaren.registry.ModRegistries;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.util.INBTSerializable;

/**
 * Persistent Sandevistan state, stored as an attachment on the player.
 */
public class SandevistanData implements INBTSerializable<CompoundTag> {

    // === Balance: edit these ===
    public static final float MAX_MIND = 100f;   // base mind
    public static final float USE_SECONDS = 30f;   // seconds of mind available per activation
    public static final float REGEN_SECONDS = 90f; // seconds to refill the mind bar on a full recharge
    public static final float MIN_TO_START = 10f;   // mind required to activate
    /** Slow-mode tick interval. */
    public static final int SLOW_TICK_RATE = 2;
    // Psychosis (Psy) system
    public static final float MAX_PSY = 300f;  // Psy can climb up to 300
    public static final float PSY_USE_STEP = 50f;  // Psy added every this many seconds of use...
    public static final float PSY_PER_STEP = 5f;    // ...this much Psy (5 Psy per 50s)
    public static final float PSY_IDLE_SECONDS = 0f;
    // Good-mind regen: keep mind topped up off combat. Needs MORE continuous off-time to
    // start (GOOD_MIND_SECONDS) but then fills FASTER (GOOD_MIND_REGEN_SECONDS < REGEN_SECONDS).
    public static final float GOOD_MIND_SECONDS = 60f;      // continuous off-combat seconds to start
    public static final float GOOD_MIND_REGEN_SECONDS = 30f; // seconds for the good-mind portion to fill on its own

    public boolean implanted;
    public boolean active;
    public float mind = MAX_MIND;   // current mind; capped by maxMind()
    /** Psychosis level, earned by using the implant. */
    public float psy;
    public float goodMind;   // continuous off-combat seconds (earns the fast "good mind" refill)
    public float mindLost;   // mind permanently lost
    public float immuBonus;  // mind returned by immunosuppressants
    public int immuDoses;  // immunosuppressant doses taken
    public float immuPsy;   // temporary Psy from immunosuppressants
    public boolean blind;   // blindness (client grey-out)
    public float immuTime;  // seconds immunosuppressant Psychosis remains active
    public float useAcc;   // accumulated use seconds toward the next Psy step
    public boolean psychotic;   // psychosis flag

    // --- Transient runtime state (not saved) ---
    public transient float idle;   // seconds since last combat
    public transient float decayT; // accumulator for mind recovery
    public transient float drainT; // accumulator for the use-time drain
    public transient float secT;   // 1-second accumulator (drives the psychosis Psy step)
    public transient float goodT;  // accumulator for the fast good-mind fill
    public transient float rampage; // berserk seconds remaining
    public transient float hitT;   // red hit-flash timer
    public transient boolean zeroWarned; // one zero-mind warning per run (reset when mind returns)
    public transient float zeroT;  // seconds spent at 0 mind this run
    public transient float zeroDmgT; // accumulator for the periodic burn-out damage while overusing
    public transient float riseT;  // accumulator for the ambient mind recovery while OFF
    public transient float blindT; // seconds remaining of blindness

    public static SandevistanData get(Player p) {
        return p.getData(ModRegistries.SANDEVISTAN);
    }

    /** Max mind right now: base minus lost mind plus the returned immunosuppressant bonus,
     *  clamped to 0..MAX_MIND. */
    public float maxMind() {
        // For example, 30 lost plus a 10 bonus gives 80; the bonus can never push it past 100.
        return Math.max(0f, Math.min(MAX_MIND, MAX_MIND - mindLost + immuBonus));
    }

    /** Approx. seconds of use left at the current mind (for the screen / icon). */
    public int secondsLeft() {
        // Drain is 100/30 ≈ 3.33 mind per second; for example, mind 50 gives 15. Rounding up keeps
        // a partial second showing as 1.
        return Math.max(0, (int) Math.ceil(mind / (MAX_MIND / USE_SECONDS)));
    }

    /** Bit 1 installed, bit 2 active. */
    public int stateCode() {
        // Active counts only while implanted, so the possible values are 0, 1 and 3.
        return (implanted ? 1 : 0) | (active && implanted ? 2 : 0);
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag t = new CompoundTag();
        t.putBoolean("implanted", implanted);
        t.putBoolean("active", active);
        t.putFloat("mind", mind);
        t.putFloat("psy", psy);
        t.putFloat("lost", mindLost);
        t.putFloat("ib", immuBonus);
        t.putInt("id", immuDoses);
        t.putFloat("ip", immuPsy);
        t.putBoolean("blind", blind);
        t.putFloat("it", immuTime);
        t.putFloat("good", goodMind);
        t.putFloat("acc", useAcc);
        t.putBoolean("psychotic", psychotic);
        return t;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag t) {
        implanted = t.getBoolean("implanted");
        active = t.getBoolean("active");
        // A missing key would read as 0, so an absent value starts at full mind instead.
        mind = t.contains("mind") ? t.getFloat("mind") : MAX_MIND;
        psy = t.getFloat("psy");
        // Defensive: clamp loaded values so corrupt saves can't persist nonsense amounts.
        mindLost = Math.max(0f, Math.min(MAX_MIND, t.getFloat("lost")));
        immuBonus = Math.max(0f, t.getFloat("ib"));
        immuDoses = Math.max(0, t.getInt("id"));
        immuPsy = Math.max(0f, t.getFloat("ip"));
        blind = t.getBoolean("blind");
        immuTime = Math.max(0f, t.getFloat("it"));
        goodMind = t.getFloat("good");
        useAcc = t.getFloat("acc");
        psychotic = t.getBoolean("psychotic");
    }
}
