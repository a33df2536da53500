/*
 * Hooks into spawn, damage, drop and server-tick events to give some robots a one-shot dodge
 * reflex, add rare robot drops, and run at most one wave-based raid at a time. Per-mob state lives
 * in each entity's persistent data under the TAG_ keys, so the spawn, damage and drop handlers
 * stay consistent without any shared field. Raid state is the static current field: start creates
 * it, nextWave fills it with spawned mob UUIDs, tick prunes, retargets and advances it, and finish
 * tears it down and clears the slot.
 */
package com.nortaren.robot;

import com.nortaren.data.Tx;
import com.nortaren.registry.ModRegistries;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Three systems:
 *
 * 1) SANDEVISTAN BOTS — robo zombies, skeletons and creepers may spawn (5%,
 *    never from spawn eggs) with a Sandevistan tier and variant. The first
 *    hit that is not fall/void/kill damage is cancelled and grants 4-8s of
 *    speed and strength, followed by a tier-dependent cooldown.
 *
 * 2) RARE ROBOT DROPS — any robot can drop a signal flare (5%); Sandevistan
 *    bots outside raids can drop their Sandevistan (1–5% by variant).
 *
 * 3) TIMED RAIDS — one roll per night on every 7th day, between 13000 and
 *    14000 (15%), or started directly. Three waves around the owner with a
 *    boss bar; the raid fails if the owner dies, leaves the level or a wave
 *    times out. Loot goes to the owner.
 */
@EventBusSubscriber(modid = "sandevistan")
public final class RobotRaid {

    private RobotRaid() {}

    /**
     * Class checks rather than registry names, so only these three classes can roll a tier; the
     * drop handler instead matches any robo_ entity id.
     */
    private static boolean isSandBot(Entity e) {
        return e instanceof RoboZombie || e instanceof RoboSkeleton
                || e instanceof RoboCreeper;
    }

    // ===================================================================
    // 1) SANDEVISTAN BOTS
    // ===================================================================

    private static final float SAND_CHANCE = 0.05f;

    /**
     * Only mobs that passed the 5% roll get the tier key, and that key is what both reflex and the
     * Sandevistan drop look for.
     */
    @SubscribeEvent
    public static void finalize(FinalizeSpawnEvent e) {
        Mob m = e.getEntity();
        if (!isSandBot(m) || e.getSpawnType() == MobSpawnType.SPAWN_EGG) return;
        if (m.getRandom().nextFloat() >= SAND_CHANCE) return;
        CompoundTag t = m.getPersistentData();
        // Tier 1 about 70% of the time, tier 2 otherwise; the tier later picks the cooldown and
        // the dropped item.
        t.putInt(TAG_TIER, m.getRandom().nextFloat() < 0.7f ? 1 : 2);
        t.putInt(TAG_VARIANT, pickVariant(m.getRandom()));
        // A ready time of 0 lets the very first qualifying hit trigger the reflex.
        t.putLong(TAG_READY, 0L);
    }

    /**
     * Highest priority so the cancel happens before lower-priority listeners see the hit.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void reflex(LivingIncomingDamageEvent e) {
        LivingEntity le = e.getEntity();
        if (!isSandBot(le) || le.level().isClientSide) return;
        CompoundTag t = le.getPersistentData();
        if (!t.contains(TAG_TIER)) return;
        long now = le.level().getGameTime();
        DamageSource src = e.getSource();
        // Environmental and kill damage bypass the reflex so falls, the void and kill commands
        // still work on these mobs.
        if (src.is(DamageTypeTags.IS_FALL) || src.is(DamageTypes.FELL_OUT_OF_WORLD)
                || src.is(DamageTypes.GENERIC_KILL)) return;
        // already active, or still cooling down
        if (now < t.getLong(TAG_UNTIL)) return;
        // During the active window and the cooldown, hits land normally; only one hit per cycle is
        // absorbed.
        if (now < t.getLong(TAG_READY)) return;

        // Cancelling drops this whole hit, which is the dodge itself.
        e.setCanceled(true);
        // Duration is 4 to 8 seconds; e.g. secs = 6 gives an active window of 120 ticks.
        int secs = 4 + le.getRandom().nextInt(5);
        t.putLong(TAG_UNTIL, now + secs * 20L);
        // Cooldown counts from the hit, not from the window's end: tier 2 with secs = 6 is next
        // ready at now + (6 + 25) * 20 = now + 620 ticks.
        int cd = t.getInt(TAG_TIER) == 2 ? 25 : 30;
        t.putLong(TAG_READY, now + (secs + cd) * 20L);
        // Amplifier 3 is Speed IV and amplifier 1 below is Strength II, both with hidden
        // particles.
        le.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, secs * 20, 3, false, false));
        le.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, secs * 20, 1, false, false));
        if (le.level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.LARGE_SMOKE, le.getX(), le.getY() + 1.0, le.getZ(),
                    8, 0.3, 0.5, 0.3, 0.02);
            sl.playSound(null, le.blockPosition(), SoundEvents.BEACON_ACTIVATE,
                    SoundSource.HOSTILE, 0.6f, 1.8f);
        }
    }

    // ===================================================================
    // 2) RARE ROBOT DROPS
    // ===================================================================

    // per-variant drop % (index = variant)
    private static final float[] DROP_PCT = {1f, 2f, 3f, 4f, 5f};
    private static final float FLARE_CHANCE = 0.05f;

    /**
     * Adds to the event's drop list instead of spawning items directly, so the normal drop
     * pipeline still handles them.
     */
    @SubscribeEvent
    public static void drops(LivingDropsEvent e) {
        LivingEntity le = e.getEntity();
        if (le.level().isClientSide) return;
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(le.getType());
        // Matches by entity id, so every robo_ type in this namespace can drop a flare, raid mobs
        // included.
        if (!key.getNamespace().equals("sandevistan")
                || !key.getPath().startsWith("robo_")) return;

        RandomSource r = le.getRandom();
        // signal flare, rare on any bot
        if (r.nextFloat() < FLARE_CHANCE) {
            drop(e, le, new ItemStack(ModRegistries.SINAL_ALERTA.get()));
        }
        // Sandevistan bots outside raids can drop their Sandevistan
        CompoundTag t = le.getPersistentData();
        // Raid-tagged bots never drop a Sandevistan, though they can still roll the flare above.
        if (!t.contains(TAG_TIER) || t.getBoolean(TAG_RAID)) return;
        // Clamps the stored variant into 0..4 so an odd value in the tag cannot index outside
        // DROP_PCT.
        int v = Math.max(0, Math.min(4, t.getInt(TAG_VARIANT)));
        // Compares a 0..100 roll with the percentage; e.g. variant 2 drops when the roll is below
        // 3, a 3% chance.
        if (r.nextFloat() * 100f < DROP_PCT[v]) {
            drop(e, le, new ItemStack(ModRegistries.sandevistanItem(
                    v, t.getInt(TAG_TIER))));
        }
    }

    /**
     * Places the item half a block above the mob's feet.
     */
    private static void drop(LivingDropsEvent e, LivingEntity le, ItemStack st) {
        e.getDrops().add(new ItemEntity(le.level(),
                le.getX(), le.getY() + 0.5, le.getZ(), st));
    }

    /**
     * Persistent-data keys shared by spawn, reflex, drop and raid code; changing a string orphans
     * values already saved on existing mobs.
     */
    private static final String TAG_TIER = "sandevistan_tier";
    private static final String TAG_VARIANT = "sandevistan_variant";
    private static final String TAG_READY = "sandevistan_ready";
    private static final String TAG_UNTIL = "sandevistan_until";
    private static final String TAG_RAID = "sandevistan_raid";

    // ===================================================================
    // 3) TIMED RAIDS
    // ===================================================================

    // 3 waves: 6 / 9 / 12; health ×1.0 / 1.5 / 2.0; two security bots in the last wave
    private static final double[] HEALTH_MULT = {1.0, 1.5, 2.0};
    /**
     * Indexed by wave - 1, so with HEALTH_MULT it caps the waves at three.
     */
    private static final int[] WAVE_SIZE = {6, 9, 12};

    /**
     * Owner and mobs are kept as UUIDs and looked up again each time, since the player can log out
     * and mobs can unload or die.
     */
    private static final class Raid {
        final ServerLevel level;
        final BlockPos center;
        final java.util.UUID owner;
        int wave;
        int timer;
        int spawnedTotal;
        /**
         * UUIDs of this wave's mobs still alive; tick removes dead or missing ones, and an empty
         * list ends the wave.
         */
        final java.util.List<java.util.UUID> alive = new java.util.ArrayList<>();
        final ServerBossEvent bar = new ServerBossEvent(
                Tx.t("raid.title", 1), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_6);

        Raid(ServerLevel level, BlockPos center, java.util.UUID owner) {
            this.level = level;
            this.center = center;
            this.owner = owner;
        }
    }

    /**
     * Single static slot, so only one raid can run on the whole server; null means none.
     */
    private static Raid current;
    /**
     * Day number of the last night roll, so the roll happens at most once per qualifying night.
     */
    private static long lastNightRoll = -1;

    public static boolean active() {
        return current != null;
    }

    /** Inicia uma invasão de robôs contra o jogador. */
    public static boolean start(ServerLevel level, ServerPlayer p) {
        // Checks run in order and the first failure sends a short action-bar message to the player
        // and returns false.
        if (current != null) {
            p.displayClientMessage(Tx.t(ChatFormatting.RED, "raid.busy"), true);
            return false;
        }
        if (level.dimension() != Level.OVERWORLD) {
            p.displayClientMessage(Tx.t(ChatFormatting.RED, "raid.dimension"), true);
            return false;
        }
        // A raid cannot start while the player stands where AntiRaidBlock reports protection.
        if (AntiRaidBlock.protectedAt(level, p.blockPosition())) {
            p.displayClientMessage(Tx.t(ChatFormatting.GREEN, "raid.blocked"), true);
            return false;
        }
        // The raid is centred on the player's block at start and the centre never moves, even if
        // the owner walks away.
        current = new Raid(level, p.blockPosition(), p.getUUID());
        level.getServer().getPlayerList().broadcastSystemMessage(
                Tx.t(ChatFormatting.RED, "raid.start", p.getDisplayName()), false);
        level.playSound(null, p.blockPosition(), SoundEvents.RAID_HORN.value(),
                SoundSource.HOSTILE, 4f, 0.8f);
        nextWave(current);
        return true;
    }

    /**
     * Called with wave 0 from start and from tick after a cleared wave, so wave becomes 1..3
     * before it indexes the arrays.
     */
    private static void nextWave(Raid r) {
        r.wave++;
        r.timer = 0;
        r.alive.clear();
        r.bar.setName(Tx.t("raid.title", r.wave));
        // Wave sizes of 6, 9 and 12 are upper bounds; spawnedTotal counts only the mobs that found
        // ground.
        int size = WAVE_SIZE[r.wave - 1];
        r.spawnedTotal = 0; // conta apenas os robôs que encontraram espaço
        for (int i = 0; i < size; i++) if (spawnOne(r, i)) r.spawnedTotal++;
        // A wave where nothing could spawn counts as a loss instead of leaving an empty raid that
        // would instantly advance.
        if (r.spawnedTotal == 0) { finish(r, false); return; }
        ServerPlayer owner = r.level.getServer().getPlayerList().getPlayer(r.owner);
        if (owner != null)
            owner.displayClientMessage(Tx.t(ChatFormatting.GOLD,
                    "raid.wave", r.wave, MAX_WAVE), true);
    }

    /**
     * Returns true only when a mob was added to the level and tracked in alive.
     */
    private static boolean spawnOne(Raid r, int index) {
        ServerLevel lv = r.level;
        RandomSource rnd = lv.random;
        EntityType<? extends Mob> type;
        // The roll n in 0..9 gives zombie 30%, skeleton 20%, creeper 20%, dog 20% and drone 10%;
        // in wave 3 the first two slots are always security bots.
        int n = rnd.nextInt(10);
        if (r.wave == 3 && index < 2) type = ModRegistries.ROBO_SEGURANCA.get();
        else if (n < 3) type = ModRegistries.ROBO_ZUMBI.get();
        else if (n < 5) type = ModRegistries.ROBO_ESQUELETO.get();
        else if (n < 7) type = ModRegistries.ROBO_CREEPER.get();
        else if (n < 9) type = ModRegistries.ROBO_CAO.get();
        else type = ModRegistries.ROBO_DRONE.get();

        // Up to 12 random spots on a ring 16 to 26 blocks from the centre; each failed spot tries
        // another angle and distance.
        for (int tries = 0; tries < 12; tries++) {
            double ang = rnd.nextDouble() * Math.PI * 2;
            double dist = 16 + rnd.nextDouble() * 10;
            int x = r.center.getX() + (int) Math.round(Math.cos(ang) * dist);
            int z = r.center.getZ() + (int) Math.round(Math.sin(ang) * dist);
            // Skips spots in unloaded chunks so spawning never forces a chunk load.
            if (!lv.hasChunkAt(new BlockPos(x, r.center.getY(), z))) continue;
            int y = lv.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types
                    .MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            // The heightmap gives the first free block above the surface; it needs solid ground
            // beneath and no water or lava in it.
            if (!lv.getBlockState(pos.below()).isSolid()
                    || !lv.getFluidState(pos).isEmpty()) continue;
            Mob m = type.create(lv);
            // A null create ends this slot at once, without the remaining tries.
            if (m == null) return false;
            m.moveTo(x + 0.5, y, z + 0.5, rnd.nextFloat() * 360, 0);
            m.finalizeSpawn(lv, lv.getCurrentDifficultyAt(pos),
                    MobSpawnType.EVENT, null);
            m.setPersistenceRequired();
            m.getPersistentData().putBoolean(TAG_RAID, true);

            // scale health per wave and point at the owner
            net.minecraft.world.entity.ai.attributes.AttributeInstance hp =
                    m.getAttribute(
                    net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH);
            // ADD_MULTIPLIED_TOTAL with mult - 1 scales max health: wave 2 adds 0.5, so 20 max
            // health becomes 30.
            double mult = HEALTH_MULT[r.wave - 1];
            if (hp != null && mult != 1.0) {
                hp.addPermanentModifier(new net.minecraft.world.entity.ai.attributes
                        .AttributeModifier(ResourceLocation
                        .fromNamespaceAndPath("sandevistan",
                        "raid_health"), mult - 1.0,
                        net.minecraft.world.entity.ai.attributes.AttributeModifier
                        .Operation.ADD_MULTIPLIED_TOTAL));
                // Raising max health leaves current health unchanged, so it is refilled to the new
                // maximum.
                m.setHealth(m.getMaxHealth());
            }
            ServerPlayer owner = lv.getServer().getPlayerList().getPlayer(r.owner);
            // The owner may be offline here; tick retargets idle raid mobs every 40 ticks anyway.
            if (owner != null) m.setTarget(owner);
            m.addEffect(new MobEffectInstance(MobEffects.GLOWING, 120, 0, false, false));
            lv.addFreshEntity(m);
            r.alive.add(m.getUUID());
            return true;
        }
        return false;
    }

    /**
     * On a loss, surviving raid mobs are removed; on a win alive is already empty because tick
     * only wins once every mob is gone.
     */
    private static void finish(Raid r, boolean won) {
        for (java.util.UUID id : r.alive) {
            Entity en = r.level.getEntity(id);
            if (en != null && !won) en.discard();
        }
        r.bar.removeAllPlayers();
        r.bar.setVisible(false);
        ServerPlayer owner = r.level.getServer().getPlayerList().getPlayer(r.owner);
        // Loot needs the owner online; the else branch sends the fail message for a loss and also
        // for a won raid whose owner is not found.
        if (won && owner != null) reward(r, owner);
        else r.level.getServer().getPlayerList().broadcastSystemMessage(
                Tx.t(ChatFormatting.GRAY, "raid.fail"), false);
        // Cleared last so tick, start and active see the slot free only after teardown.
        current = null;
    }

    /**
     * Whatever does not fit into the inventory is dropped at the player's feet.
     */
    private static void give(ServerPlayer p, ItemStack st) {
        if (!p.getInventory().add(st)) p.drop(st, false);
    }

    /** Loot for the raid owner after the final wave. */
    private static void reward(Raid r, ServerPlayer p) {
        // Amounts per roll: common parts 6–10, improved 3–5, high 1–2, steel 6–10, pills 2,
        // emeralds 6–12, battery 1, chips 2–3.
        var rnd = r.level.random;
        give(p, new ItemStack(ModRegistries.COMP_COMUM.get(), 6 + rnd.nextInt(5)));
        give(p, new ItemStack(ModRegistries.COMP_MELHORADO.get(), 3 + rnd.nextInt(3)));
        give(p, new ItemStack(ModRegistries.COMP_ALTA.get(), 1 + rnd.nextInt(2)));
        give(p, new ItemStack(ModRegistries.LINGOTE_ACO.get(), 6 + rnd.nextInt(5)));
        give(p, new ItemStack(ModRegistries.PILULA.get(), 2));
        give(p, new ItemStack(net.minecraft.world.item.Items.EMERALD, 6 + rnd.nextInt(7)));
        give(p, new ItemStack(ModRegistries.battery(1), 1));
        give(p, new ItemStack(ModRegistries.CHIP.get(), 2 + rnd.nextInt(2)));
        r.level.getServer().getPlayerList().broadcastSystemMessage(
                Tx.t(ChatFormatting.GREEN, "raid.won", p.getDisplayName()), false);
        // chance de um sandevistan também
        if (rnd.nextFloat() < 0.30f) {
            // A bonus Sandevistan comes 30% of the time, with the same 70/30 tier split and
            // variant weights as spawned bots.
            int tier = rnd.nextFloat() < 0.7f ? 1 : 2;
            int v = pickVariant(rnd);
            net.minecraft.world.item.Item it = ModRegistries.sandevistanItem(v, tier);
            give(p, new ItemStack(it));
            p.sendSystemMessage(Tx.t(ChatFormatting.LIGHT_PURPLE,
                    "raid.sandevistan", new ItemStack(it).getHoverName()));
        }
        // som de conclusão para o vencedor
        r.level.playSound(null, p.blockPosition(),
                SoundEvents.UI_TOAST_CHALLENGE_COMPLETE,
                SoundSource.PLAYERS, 1f, 1f);
    }

    // variant weights
    private static final int[] WEIGHTS = {5, 16, 22, 27, 30};

    /**
     * Weighted pick over WEIGHTS, which sum to 100, so variants 0..4 come 5%, 16%, 22%, 27% and
     * 30% of the time.
     */
    public static int pickVariant(RandomSource r) {
        int total = 0;
        for (int w : WEIGHTS) total += w;
        // Subtracting the weights one by one finds the bucket: n = 30 becomes 25, then 9, then
        // -13, so variant 2 is returned.
        int n = r.nextInt(total);
        for (int i = 0; i < WEIGHTS.length; i++) {
            n -= WEIGHTS[i];
            if (n < 0) return i;
        }
        return 4;
    }

    // ===================================================================
    // Ticker: night-roll + raid tick + boss bar + wave advance
    // ===================================================================

    @SubscribeEvent
    public static void tick(ServerTickEvent.Post e) {
        MinecraftServer server = e.getServer();
        ServerLevel over = server.overworld();
        // The night roll only runs while no raid is active, and only every 100 ticks.
        if (current == null && over.getGameTime() % 100 == 0) {
            long dayTime = over.getDayTime() % 24000;
            long day = over.getDayTime() / 24000;
            // one roll per night on every 7th day, between 13000 and 14000, 15% chance
            if (day % 7 == 6 && dayTime >= 13000 && dayTime < 14000
                    && day != lastNightRoll) {
                // Recorded before the chance roll, so a failed 15% roll still uses up that night;
                // the 1000-tick window gives about ten checks but only one roll.
                lastNightRoll = day;
                java.util.List<ServerPlayer> players = server.getPlayerList().getPlayers();
                if (!players.isEmpty() && over.random.nextFloat() < 0.15f) {
                    ServerPlayer p = players.get(over.random.nextInt(players.size()));
                    // A random online player is picked; if they are not in the overworld the roll
                    // is lost with no retry.
                    if (p.level() == over) start(over, p);
                }
            }
        }

        Raid r = current;
        if (r == null) return;
        ServerPlayer owner = server.getPlayerList().getPlayer(r.owner);
        // Owner logging out, dying or changing dimension fails the raid on the next tick.
        if (owner == null || !owner.isAlive() || owner.level() != r.level) {
            finish(r, false);
            return;
        }
        r.timer++;
        // Drops UUIDs whose mob is gone or dead, so alive.size() is the count still fighting.
        r.alive.removeIf(id -> {
            Entity en = r.level.getEntity(id);
            return en == null || !en.isAlive();
        });

        // boss bar tracks nearby online players
        for (ServerPlayer sp : server.getPlayerList().getPlayers()) {
            // The bar shows to players in the raid level within 96 blocks of the centre, compared
            // squared against 9216; everyone else is removed each tick.
            if (sp.level() == r.level
                    && sp.distanceToSqr(r.center.getX(), r.center.getY(), r.center.getZ())
                    < 96 * 96) r.bar.addPlayer(sp);
            else r.bar.removePlayer(sp);
        }
        // Progress is the fraction still alive, e.g. 4 of 8 spawned gives 0.5, clamped to 0..1.
        r.bar.setProgress(r.spawnedTotal == 0 ? 0f
                : Math.max(0f, Math.min(1f, (float) r.alive.size() / r.spawnedTotal)));

        // raid mobs without a target go for the owner
        if (r.timer % 40 == 0) for (java.util.UUID id : r.alive) {
            // Every 40 ticks, raid mobs that lost their target are pointed at the owner again.
            Entity en = r.level.getEntity(id);
            if (en instanceof Mob m && m.getTarget() == null) m.setTarget(owner);
        }

        // A cleared wave starts the next one straight away, or wins after the third; otherwise the
        // wave timer is checked.
        if (r.alive.isEmpty()) {
            if (r.wave >= MAX_WAVE) finish(r, true);
            else nextWave(r);
        } else if (r.timer > WAVE_TIMEOUT) {
            // Leftover mobs after WAVE_TIMEOUT ticks fail the raid, and finish discards them.
            finish(r, false);
        }
    }

    /**
     * Must match the length of WAVE_SIZE and HEALTH_MULT, which are indexed by wave - 1.
     */
    private static final int MAX_WAVE = 3;
    /**
     * 4800 ticks, counted by timer, which nextWave resets at the start of each wave.
     */
    private static final int WAVE_TIMEOUT = 200 * 24; // 4 minutes per wave
}
