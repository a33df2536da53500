package com.nortaren.data;

import com.nortaren.registry.ModRegistries;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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

    // Sandevistan bar: seconds of a full bar by tier 1..4 (tiers 1-2 are reflex-only; their entry is
    // the longest reflex). Recharge takes three times as long.
    public static final float[] BAR_SECONDS = {8f, 8f, 10f, 15f};
    /** Reflex cooldown in seconds, tiers 1..2. */
    public static final float[] REFLEX_COOLDOWN = {60f, 40f};

    // Organic implant stats by tier 1..3 (read through at()).
    public static final double[] ARM_DAMAGE = {2.0, 3.0, 4.0};      // attack damage per arm
    public static final double[] BONE_ARMOR = {4.0, 6.0, 8.0};      // armor points
    public static final double[] BONE_KB = {0.2, 0.3, 0.4};         // knockback resistance
    public static final double[] BONE_FALL = {0.2, 0.3, 0.4};       // share of fall damage removed
    public static final double[] HEART_HP = {4.0, 6.0, 8.0};        // extra max health
    public static final double[] HEART_HEAL = {0.2, 0.35, 0.5};     // extra share on every heal
    public static final double[] LEG_SPEED = {0.05, 0.075, 0.1};    // movement speed per leg
    public static final double[] LEG_JUMP = {0.05, 0.07, 0.1};      // jump strength per leg
    public static final double[] LEG_FALL = {0.1, 0.15, 0.2};       // share of fall damage removed per leg
    public static final double[] NERVE_SPEED = {0.05, 0.1, 0.15};   // movement speed
    public static final double[] NERVE_ATTACK = {0.1, 0.2, 0.3};    // attack speed

    // Energy: index = battery type (0 = none, 1..5).
    public static final int[] BAT_CAP = {0, 5000, 12000, 25000, 50000, 100000};
    public static final int[] BAT_RATE = {0, 50, 100, 200, 400, 800};   // FE a charger puts in per tick

    // Cyberware tables, index = tier - 1 (values as the item tooltips show them).
    public static final float[] ZOOM_MAX = {4f, 6f, 8f};            // zoom eye
    public static final double[] TACTICAL_RANGE = {24, 32, 48};     // tactical eye, blocks
    public static final int[] XRAY_RADIUS = {8, 12, 16};            // ore scanner, blocks
    public static final float[] XRAY_COOLDOWN = {35f, 30f, 25f};    // ore scanner, seconds
    public static final float[] LASER_CHARGE = {1.5f, 1.2f, 0.9f};  // laser eye charge, seconds
    public static final float[] LASER_DAMAGE = {6f, 8f, 10f};
    public static final float[] SOLAR_REGEN = {4f, 7f, 10f};        // FE per second in the sun
    public static final float[] REACTOR_REGEN = {20f, 35f, 55f, 90f}; // FE per second
    public static final float[] INJ_PSY = {70f, 60f, 50f};          // injector: psy that triggers an immunosuppressant
    public static final float[] INJ_INS = {40f, 35f, 30f};          // injector: insight that triggers a pill
    public static final float[] MANTIS_DAMAGE = {4f, 5f, 5.5f, 6f};
    public static final float[] JET_SPEED = {0.05f, 0.06f, 0.07f, 0.08f};
    public static final float[] JET_COST = {30f, 26f, 22f, 18f};    // FE per second while flying
    public static final float[] BOOT_FLY_SPEED = {0.03f, 0.035f, 0.04f};
    public static final int[] BOOT_ALTITUDE = {4, 6, 8};            // blocks above ground the boots still hold
    public static final double[] BOOT_FALL_ONE = {0.5, 0.4, 0.3};   // fall damage multiplier, one boot
    public static final double[] BOOT_FALL_TWO = {0.25, 0.2, 0.15}; // fall damage multiplier, two boots
    public static final float[] BOOT_GLIDE_COST = {6f, 5f, 4f};     // FE per second per boot while gliding
    public static final int[] BREATH_MULT = {2, 5};                 // air lasts this many times longer; tier 3 keeps it full
    public static final float[] XP_BONUS = {0.2f, 0.3f, 0.4f};
    public static final float[] CANNON_SPEED = {1f, 2f, 3f};
    public static final float[] SKIN_RESIST = {0.10f, 0.15f, 0.20f, 0.25f, 0.30f, 0.35f};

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

    // Slots: 0 Sandevistan (implanted), 1/2 arms, 3 neural link, 4 bone, 5 nerve, 6 heart, 7/8 legs.
    public int variant;     // Sandevistan variant 0..4
    public int stier = 1;   // Sandevistan tier 1..4 (1-2 reflex only)
    public boolean armR, armL, neural, bone, nerve, heart, legR, legL;
    private final int[] tiers = {1, 1, 1, 1, 1, 1, 1, 1, 1};   // tiers of slots 1..8
    public boolean armsVisible = true;
    public boolean legsVisible = true;
    public boolean introSeen;
    public boolean guideSeen;

    // Cyberware: tier per slot (0 = empty). 0/1 boots (right/left), 2 jetpack, 3 XP, 4 ore scanner,
    // 5 eye, 6 solar, 7 reactor, 8/9 mantis (right/left), 10 injector, 11/12 cannons (right/left),
    // 13 breathing, 14 adrenaline, 15 blood pump, 16 micro-rotors, 17 dosage regulator, 18 skin.
    public final int[] ext = new int[19];
    public int eyeType;      // 1 zoom, 2 tactical, 3 laser, 4 night vision
    public boolean eyeOn;
    public float xrayOn;     // seconds left of the x-ray window
    public float xrayCd;
    public float laserCd;
    public boolean injOn;
    public boolean mantisOn;
    public final int[] mantisDur = new int[2];   // blade durability, 0..1000
    public float cannonCd;
    public float adrT, adrCd;
    public boolean adrOn;
    public float bloodT, bloodCd;
    public boolean flightGranted;   // mayfly was given by the boots/jetpack

    // Energy
    public int batType;        // battery in the gauntlet, 0 = none
    public int batEnergy;
    public int reactorEnergy;
    public int useShown;       // FE per second drawn last tick (HUD)

    // Chips (two neural slots; type 0 = empty)
    public final int[] chip = new int[2];
    public final int[] chipTier = {1, 1};
    public final int[] chipDmg = new int[2];
    public final float[] chipLoad = new float[2];   // seconds until the chip is loaded

    // Bar and reflex
    public float sand = 1f;    // Sandevistan bar, 0..1
    public boolean ovh;        // overheated: the bar ran dry
    public boolean reflex;     // a reflex is running
    public float reflexT;      // seconds left of the reflex
    public float reflexCd;

    // Insight and doses
    public float ins;          // insight 0..100
    public float insCalm;      // seconds left of a pill
    public float insRate;      // insight a pill takes per second
    public int immuSeq;        // immunosuppressant doses in a row
    public float immuSeqT;     // seconds until the sequence resets
    public final List<float[]> doses = new ArrayList<>();   // {seconds left, psy given back}

    // Quests and codes
    public int licence = 1;
    public boolean qOn;
    public final int[] qp = new int[5];
    public float qActiveAcc;
    public final Set<String> usedCodes = new HashSet<>();   // digests of redeemed codes

    // --- Transient runtime state (not saved) ---
    public transient float idle;   // seconds since last combat
    public transient float decayT; // accumulator for mind recovery
    public transient float drainT; // accumulator for the use-time drain
    public transient float secT;   // 1-second accumulator (drives the psychosis Psy step)
    public transient float goodT;  // accumulator for the fast good-mind fill
    public transient float rampage; // berserk seconds remaining
    public transient float hitT;   // red hit-flash timer
    public transient float swing = 1f; // attack charge when the last swing started
    public transient boolean zeroWarned; // one zero-mind warning per run (reset when mind returns)
    public transient float zeroT;  // seconds spent at 0 mind this run
    public transient float zeroDmgT; // accumulator for the periodic burn-out damage while overusing
    public transient float riseT;  // accumulator for the ambient mind recovery while OFF
    public transient float blindT; // seconds remaining of blindness
    public transient float heatT;  // accumulator for the mind spent while heated
    public transient float mindAcc;    // mind used, turned into insight every 50
    public transient float mindDrainT; // accumulator for the 1/s mind drain while active
    public transient float zeroHitCd;  // cooldown of the empty-bar hit
    public transient float forceT;     // seconds until the psychosis flips the Sandevistan
    public transient float insT;       // accumulator for insight -> psy
    public transient float insDecayT;  // accumulator for the insight decay
    public transient float goodHealT;  // accumulator for the good-mind heal rolls
    public transient float ramT;       // accumulator for the RAM chip wear
    public transient float loadT;      // accumulator for the overload insight
    public transient float laserCharge; // seconds until the laser fires
    public transient float injT, injPillCd, injImmunoCd;
    public transient float bloodAcc;
    public transient int lastAir = -999, airAcc;
    public transient boolean flyingNow, glideOn, glideOne;
    public transient float batFrac, solarFrac; // fractions of FE not yet taken/stored
    public transient float feRate;      // FE per second drawn this tick
    public transient boolean lowWarned; // armed while the pack has energy
    public transient final float[] lowT = new float[7]; // LowMind timers
    public transient int swapA = -1, swapB = -1;        // pending hotbar swap
    public transient ItemStack swapRefA = ItemStack.EMPTY, swapRefB = ItemStack.EMPTY;

    public static SandevistanData get(Player p) {
        return p.getData(ModRegistries.SANDEVISTAN);
    }

    public SandevistanVariant variant() {
        return SandevistanVariant.of(variant);
    }

    // ---- Slots ----

    public boolean has(int slot) {
        return switch (slot) {
            case 0 -> implanted;
            case 1 -> armR;
            case 2 -> armL;
            case 3 -> neural;
            case 4 -> bone;
            case 5 -> nerve;
            case 6 -> heart;
            case 7 -> legR;
            case 8 -> legL;
            default -> false;
        };
    }

    public void set(int slot, boolean on) {
        set(slot, on, 1);
    }

    /** Installs or clears a slot; a cleared slot goes back to tier 1. */
    public void set(int slot, boolean on, int tier) {
        switch (slot) {
            case 0 -> implanted = on;
            case 1 -> armR = on;
            case 2 -> armL = on;
            case 3 -> neural = on;
            case 4 -> bone = on;
            case 5 -> nerve = on;
            case 6 -> heart = on;
            case 7 -> legR = on;
            case 8 -> legL = on;
            default -> { return; }
        }
        // The Sandevistan has tiers 1..4; the organic slots 1..3 where they have tiers at all.
        if (slot == 0) stier = on ? Math.max(1, Math.min(4, tier)) : 1;
        else tiers[slot] = on && slotHasTiers(slot) ? clampTier(tier) : 1;
    }

    public int tierOf(int slot) {
        if (slot == 0) return stier;
        return slot > 0 && slot < 9 ? tiers[slot] : 1;
    }

    /** Anything installed: an organic slot or a cyberware part. */
    public boolean hasAny() {
        for (int s = 0; s < 9; s++) if (has(s)) return true;
        for (int e : ext) if (e != 0) return true;
        return false;
    }

    public int arms() { return (armR ? 1 : 0) + (armL ? 1 : 0); }

    public int legs() { return (legR ? 1 : 0) + (legL ? 1 : 0); }

    // ---- Cyberware ----

    public int extTier(int i) {
        return ext[i];
    }

    /** Installed eye type, 0 without an eye. */
    public int eye() {
        return ext[5] != 0 ? eyeType : 0;
    }

    /** Blade i (0 right, 1 left) is installed and not broken. */
    public boolean mantisOk(int i) {
        return ext[8 + i] != 0 && mantisDur[i] > 0;
    }

    // ---- Energy ----

    public int batOnlyCap() {
        return batType > 0 && batType < BAT_CAP.length ? BAT_CAP[batType] : 0;
    }

    /** The reactor holds one minute of its own output. */
    public int reactorCap() {
        int t = extTier(7);
        return t == 0 ? 0 : (int) (REACTOR_REGEN[Math.min(REACTOR_REGEN.length, t) - 1] * 60f);
    }

    /** Battery plus reactor. */
    public int batCap() {
        return batOnlyCap() + reactorCap();
    }

    public int energyNow() {
        return batEnergy + reactorEnergy;
    }

    public boolean hasEnergy() {
        return energyNow() > 0;
    }

    /** Parts drawing energy right now: flight, glide, a switched-on eye, blades out. */
    public int energyUsers() {
        return (flyingNow ? 1 : 0) + (glideOn ? 1 : 0) + (eyeOn ? 1 : 0) + (mantisOn ? 1 : 0);
    }

    // ---- Chips ----

    /** Slot holding a chip of this type, -1 if none. */
    public int chipSlot(int type) {
        for (int i = 0; i < 2; i++) if (chip[i] == type && type != 0) return i;
        return -1;
    }

    public int chips() {
        return (chip[0] != 0 ? 1 : 0) + (chip[1] != 0 ? 1 : 0);
    }

    /** Installed, loaded and not broken. */
    public boolean chipActive(int type) {
        int i = chipSlot(type);
        return i >= 0 && chipLoad[i] <= 0f && chipDmg[i] < chipMax(type, chipTier[i]);
    }

    /** Mind held by the inserted chips. */
    public float chipMind() {
        float m = 0f;
        for (int i = 0; i < 2; i++) if (chip[i] != 0) m += chipMindFor(chip[i], chipTier[i]);
        return m;
    }

    /** Load of everything installed (percent; 100 is the limit of the body). */
    public float capacity() {
        float c = implanted ? sandLoad(variant, stier) : 0f;
        for (int s = 1; s < 9; s++) if (has(s)) c += loadOf(s, tierOf(s));
        for (int e = 0; e < 19; e++) if (ext[e] != 0) c += extLoad(e, ext[e], eyeType);
        for (int i = 0; i < 2; i++) if (chip[i] != 0) c += chipLoadOf(chip[i]);
        return c;
    }

    /** Load above this gives insight; a working RAM chip raises it. */
    public float loadThreshold() {
        int i = chipSlot(5);
        return 70f + (i >= 0 && chipActive(5) ? ramBonus(chipTier[i]) : 0f);
    }

    // ---- Bar, reflex and mind ----

    /** Tiers 1-2 only fire as a reflex when hit. */
    public boolean isReflex() {
        return implanted && stier <= 2;
    }

    public float barSeconds() {
        return BAR_SECONDS[Math.max(1, Math.min(4, stier)) - 1];
    }

    /** Overheated, or a reflex cooling down. */
    public boolean heated() {
        return ovh || reflexCd > 0f;
    }

    /** Spends mind; what was spent counts toward insight (mindAcc). */
    public void useMind(float f) {
        float used = Math.min(mind, f);
        mind -= used;
        mindAcc += used;
    }

    /** Psychosis level from which its effects (nausea, buffs, screen tint) show. */
    public float effectStart() {
        return 26f;
    }

    /** The mind left after the permanent loss. */
    public float permMind() {
        return Math.max(0f, MAX_MIND - mindLost);
    }

    /** Low-mind tier 0..3 from the permanent mind: under 60, 30 and 10. */
    public int lowTier() {
        float m = permMind();
        return m < 10f ? 3 : m < 30f ? 2 : m < 60f ? 1 : 0;
    }

    /** Max mind right now: base minus lost mind plus the returned immunosuppressant bonus,
     *  clamped to 0..MAX_MIND, minus the mind the chips hold. */
    public float maxMind() {
        // For example, 30 lost plus a 10 bonus gives 80; the bonus can never push it past 100.
        // A chip holding 10 then leaves 70.
        return Math.max(0f, Math.min(MAX_MIND, MAX_MIND - mindLost + immuBonus) - chipMind());
    }

    /** Seconds of bar left while active (for the HUD). */
    public int secondsLeft() {
        // For example, half a 10 s bar gives 5. Rounding up keeps a partial second showing as 1.
        return Math.max(0, (int) Math.ceil(sand * barSeconds()));
    }

    // ---- Static tables and helpers ----

    public static double at(double[] table, int tier) {
        return table[clampTier(tier) - 1];
    }

    public static int clampTier(int tier) {
        return Math.max(1, Math.min(3, tier));
    }

    /** Organic slots with tiers: arms, bone, nerve, heart, legs. */
    public static boolean slotHasTiers(int slot) {
        return slot == 1 || slot == 2 || (slot >= 4 && slot <= 8);
    }

    /** Emeralds the doctor asks for a slot. */
    public static int slotPrice(int slot, int variant, int tier) {
        if (slot == 0)
            return 8 * Math.max(1, Math.min(4, tier)) + 2 * (4 - Math.max(0, Math.min(4, variant)));
        return 4 * (slotHasTiers(slot) ? clampTier(tier) : 1);
    }

    private static final float[] SLOT_LOAD = {0f, 4f, 4f, 3f, 6f, 6f, 6f, 4f, 4f};

    /** Load of an organic implant: its slot's base plus one per tier above 1. */
    public static float loadOf(int slot, int tier) {
        if (slot < 0 || slot >= 9) return 0f;
        return SLOT_LOAD[slot] + (slotHasTiers(slot) ? clampTier(tier) - 1 : 0);
    }

    /** Load of a Sandevistan: the variant's load at tier 4, less at lower tiers. */
    public static float sandLoad(int variant, int tier) {
        return SandevistanVariant.of(variant).load * (0.4f + 0.15f * Math.max(1, Math.min(4, tier)));
    }

    /** Chip types with tiers 2-3 (the tier lists in ModRegistries). */
    public static boolean chipHasTiers(int type) {
        return type == 1 || type == 2 || type == 4 || type == 5;
    }

    /** Chip durability by type and tier. */
    public static int chipMax(int type, int tier) {
        int t = chipHasTiers(type) ? clampTier(tier) : 1;
        int base = switch (type) {
            case 1 -> 400;   // martial arts: one per hit dealt
            case 2 -> 300;   // pain suppression: one per hit taken
            case 3 -> 1000;  // mining: one per block
            case 4 -> 100;   // walker: one per long fall
            case 5 -> 720;   // RAM: one every 5 s over load 70
            default -> 100;
        };
        return base * t;
    }

    /** Mind a chip holds while inserted. */
    public static float chipMindFor(int type, int tier) {
        return 10f;
    }

    /** Load of a chip. */
    public static float chipLoadOf(int type) {
        return 5f;
    }

    /** Load threshold the RAM chip adds, by tier. */
    public static float ramBonus(int tier) {
        return 10f * clampTier(tier);
    }

    /** Cyberware that runs through the neural link: XP implant, scanner, eye, injector, regulator. */
    public static boolean extNeedsNeural(int slot) {
        return slot == 3 || slot == 4 || slot == 5 || slot == 10 || slot == 17;
    }

    /** Emeralds the doctor asks for a cyberware part. */
    public static int extCost(int slot, int tier, int eyeType) {
        return 4 + 4 * Math.max(1, tier);
    }

    private static final float[] EXT_LOAD = {3f, 3f, 6f, 2f, 4f, 3f, 2f, 8f, 5f, 5f, 3f, 4f, 4f, 2f, 3f, 3f, 2f, 3f, 2f};

    /** Load of a cyberware part: its slot's base plus one per tier above 1. */
    public static float extLoad(int slot, int tier, int eyeType) {
        if (slot < 0 || slot >= 19) return 0f;
        return EXT_LOAD[slot] + Math.max(0, tier - 1);
    }

    /** Highest tier of each cyberware slot (the extTiers lists and the bench recipes). */
    public static int maxExtTier(int slot) {
        return switch (slot) {
            case 2, 7, 8, 9 -> 4;   // jetpack, reactor, mantis
            case 14, 15, 16, 17 -> 1;
            case 18 -> 6;           // skins
            default -> 3;
        };
    }

    /** Tooltip arguments of an organic implant at a tier. */
    public static Object[] statArgs(int slot, int tier) {
        return switch (slot) {
            case 1, 2 -> new Object[] {num(at(ARM_DAMAGE, tier))};
            case 4 -> new Object[] {num(at(BONE_ARMOR, tier)), pct(at(BONE_KB, tier)), pct(at(BONE_FALL, tier))};
            case 5 -> new Object[] {pct(at(NERVE_SPEED, tier)), pct(at(NERVE_ATTACK, tier))};
            case 6 -> new Object[] {num(at(HEART_HP, tier)), pct(at(HEART_HEAL, tier))};
            case 7, 8 -> new Object[] {pct(at(LEG_SPEED, tier)), num(at(LEG_JUMP, tier)), pct(at(LEG_FALL, tier))};
            default -> new Object[0];
        };
    }

    /** Number for display: up to two decimals, no trailing zeros ("2", "2.5", "0.07"). */
    public static String num(double v) {
        String s = String.format(Locale.ROOT, "%.2f", v);
        if (s.indexOf('.') >= 0) s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        return s;
    }

    /** A fraction as a percentage for display: 0.15 gives "15". */
    public static String pct(double v) {
        return num(v * 100.0);
    }

    // ---- Sync ----

    /**
     * Bits read by other clients (ClientState): 0 implanted, 1 active, 2-5 right arm, left arm,
     * right leg, left leg shown, 6-13 psy (capped at 255), 14-16 variant, 20 jetpack, 21 right
     * boot, 22 left boot, 23 helmet/solar, 24 reactor, 25 right mantis out, 26 left mantis out,
     * 28 flying, 29 smoke (overheated), 30 boot flames without flight (glide). Bit 31 stays clear,
     * so the code is never negative.
     */
    public int stateCode() {
        int c = (implanted ? 1 : 0) | (active && implanted ? 2 : 0);
        if (armR && armsVisible) c |= 1 << 2;
        if (armL && armsVisible) c |= 1 << 3;
        if (legR && legsVisible) c |= 1 << 4;
        if (legL && legsVisible) c |= 1 << 5;
        // Rounded up, so any psychosis at all shows as at least 1.
        c |= Math.max(0, Math.min(255, (int) Math.ceil(psy))) << 6;
        c |= (Math.max(0, Math.min(4, variant)) & 7) << 14;
        if (ext[2] != 0) c |= 1 << 20;
        if (ext[0] != 0) c |= 1 << 21;
        if (ext[1] != 0) c |= 1 << 22;
        if (ext[6] != 0) c |= 1 << 23;
        if (ext[7] != 0) c |= 1 << 24;
        if (ext[8] != 0 && mantisOn) c |= 1 << 25;
        if (ext[9] != 0 && mantisOn) c |= 1 << 26;
        if (flyingNow) c |= 1 << 28;
        if (implanted && heated()) c |= 1 << 29;
        if (glideOn) c |= 1 << 30;
        return c;
    }

    /** Signature of the synced values the HUD shows besides mind; a change triggers a resync. */
    public long syncSig() {
        long h = 17;
        int cap = batCap();
        int[] v = {(int) psy, (int) ins, doses.size(), (int) Math.ceil(goodMind),
                (int) Math.ceil(chipLoad[0]), (int) Math.ceil(chipLoad[1]), chipDmg[0], chipDmg[1],
                (int) (sand * 100f), ovh ? 1 : 0, reflex ? 1 : 0, (int) Math.ceil(reflexCd),
                cap > 0 ? energyNow() * 100 / cap : 0, useShown, (int) Math.ceil(xrayOn),
                eyeOn ? 1 : 0, mantisOn ? 1 : 0, injOn ? 1 : 0, adrOn ? 1 : 0, (int) mindLost,
                blind ? 1 : 0, psychotic ? 1 : 0, active ? 1 : 0};
        for (int x : v) h = h * 31 + x;
        return h;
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
        // slots
        t.putInt("variant", variant);
        t.putInt("stier", stier);
        t.putBoolean("armR", armR);
        t.putBoolean("armL", armL);
        t.putBoolean("neural", neural);
        t.putBoolean("bone", bone);
        t.putBoolean("nerve", nerve);
        t.putBoolean("heart", heart);
        t.putBoolean("legR", legR);
        t.putBoolean("legL", legL);
        t.putIntArray("tiers", tiers.clone());
        t.putBoolean("armsVis", armsVisible);
        t.putBoolean("legsVis", legsVisible);
        t.putBoolean("intro", introSeen);
        t.putBoolean("guide", guideSeen);
        // cyberware
        t.putIntArray("ext", ext.clone());
        t.putInt("eyeType", eyeType);
        t.putBoolean("eyeOn", eyeOn);
        t.putFloat("xrayOn", xrayOn);
        t.putFloat("xrayCd", xrayCd);
        t.putFloat("laserCd", laserCd);
        t.putBoolean("injOn", injOn);
        t.putBoolean("mantisOn", mantisOn);
        t.putIntArray("mantisDur", mantisDur.clone());
        t.putFloat("cannonCd", cannonCd);
        t.putFloat("adrT", adrT);
        t.putFloat("adrCd", adrCd);
        t.putBoolean("adrOn", adrOn);
        t.putFloat("bloodT", bloodT);
        t.putFloat("bloodCd", bloodCd);
        t.putBoolean("flight", flightGranted);
        // energy
        t.putInt("batType", batType);
        t.putInt("batEnergy", batEnergy);
        t.putInt("reactor", reactorEnergy);
        t.putInt("useShown", useShown);
        // chips
        t.putIntArray("chip", chip.clone());
        t.putIntArray("chipTier", chipTier.clone());
        t.putIntArray("chipDmg", chipDmg.clone());
        t.putFloat("chipLoad0", chipLoad[0]);
        t.putFloat("chipLoad1", chipLoad[1]);
        // bar and reflex
        t.putFloat("sand", sand);
        t.putBoolean("ovh", ovh);
        t.putBoolean("reflex", reflex);
        t.putFloat("reflexT", reflexT);
        t.putFloat("reflexCd", reflexCd);
        // insight and doses
        t.putFloat("ins", ins);
        t.putFloat("insCalm", insCalm);
        t.putFloat("insRate", insRate);
        t.putInt("immuSeq", immuSeq);
        t.putFloat("immuSeqT", immuSeqT);
        ListTag dl = new ListTag();
        for (float[] ds : doses) {
            CompoundTag e = new CompoundTag();
            e.putFloat("t", ds[0]);
            e.putFloat("p", ds[1]);
            dl.add(e);
        }
        t.put("doses", dl);
        // quests and codes
        t.putInt("licence", licence);
        t.putBoolean("qOn", qOn);
        t.putIntArray("qp", qp.clone());
        t.putFloat("qAcc", qActiveAcc);
        ListTag cl = new ListTag();
        for (String s : usedCodes) cl.add(StringTag.valueOf(s));
        t.put("codes", cl);
        return t;
    }

    /** Copies an int array from the tag into dst; missing entries become def. */
    private static void readInts(CompoundTag t, String key, int[] dst, int def) {
        int[] a = t.getIntArray(key);
        for (int i = 0; i < dst.length; i++) dst[i] = i < a.length ? a[i] : def;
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
        // slots
        variant = t.getInt("variant");
        // An absent tier reads as 0; tiers start at 1.
        stier = Math.max(1, t.getInt("stier"));
        armR = t.getBoolean("armR");
        armL = t.getBoolean("armL");
        neural = t.getBoolean("neural");
        bone = t.getBoolean("bone");
        nerve = t.getBoolean("nerve");
        heart = t.getBoolean("heart");
        legR = t.getBoolean("legR");
        legL = t.getBoolean("legL");
        readInts(t, "tiers", tiers, 1);
        // Missing visibility keys keep the limbs shown.
        armsVisible = !t.contains("armsVis") || t.getBoolean("armsVis");
        legsVisible = !t.contains("legsVis") || t.getBoolean("legsVis");
        introSeen = t.getBoolean("intro");
        guideSeen = t.getBoolean("guide");
        // cyberware
        readInts(t, "ext", ext, 0);
        eyeType = t.getInt("eyeType");
        eyeOn = t.getBoolean("eyeOn");
        xrayOn = t.getFloat("xrayOn");
        xrayCd = t.getFloat("xrayCd");
        laserCd = t.getFloat("laserCd");
        injOn = t.getBoolean("injOn");
        mantisOn = t.getBoolean("mantisOn");
        readInts(t, "mantisDur", mantisDur, 0);
        cannonCd = t.getFloat("cannonCd");
        adrT = t.getFloat("adrT");
        adrCd = t.getFloat("adrCd");
        adrOn = t.getBoolean("adrOn");
        bloodT = t.getFloat("bloodT");
        bloodCd = t.getFloat("bloodCd");
        flightGranted = t.getBoolean("flight");
        // energy
        batType = t.getInt("batType");
        batEnergy = t.getInt("batEnergy");
        reactorEnergy = t.getInt("reactor");
        useShown = t.getInt("useShown");
        // chips
        readInts(t, "chip", chip, 0);
        readInts(t, "chipTier", chipTier, 1);
        readInts(t, "chipDmg", chipDmg, 0);
        chipLoad[0] = t.getFloat("chipLoad0");
        chipLoad[1] = t.getFloat("chipLoad1");
        // bar and reflex; an absent bar starts full
        sand = t.contains("sand") ? t.getFloat("sand") : 1f;
        ovh = t.getBoolean("ovh");
        reflex = t.getBoolean("reflex");
        reflexT = t.getFloat("reflexT");
        reflexCd = t.getFloat("reflexCd");
        // insight and doses
        ins = t.getFloat("ins");
        insCalm = t.getFloat("insCalm");
        insRate = t.getFloat("insRate");
        immuSeq = t.getInt("immuSeq");
        immuSeqT = t.getFloat("immuSeqT");
        doses.clear();
        ListTag dl = t.getList("doses", Tag.TAG_COMPOUND);
        for (int i = 0; i < dl.size(); i++) {
            CompoundTag e = dl.getCompound(i);
            doses.add(new float[] {e.getFloat("t"), e.getFloat("p")});
        }
        // quests and codes; the licence starts at 1
        licence = t.contains("licence") ? t.getInt("licence") : 1;
        qOn = t.getBoolean("qOn");
        readInts(t, "qp", qp, 0);
        qActiveAcc = t.getFloat("qAcc");
        usedCodes.clear();
        ListTag cl = t.getList("codes", Tag.TAG_STRING);
        for (int i = 0; i < cl.size(); i++) usedCodes.add(cl.getString(i));
    }
}
