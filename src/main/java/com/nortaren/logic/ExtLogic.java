/*
 * Server-side rules for the player's installable parts, all stored in one SandevistanData record
 * per player. Negative action codes from the clinic are decoded into install, remove, quest or
 * blade-repair requests. Those requests check the slot, the inventory, the emeralds and the
 * health, then give or take items. Key handlers such as xray, eye, fireCannon, toggleMantis,
 * toggleInjector, adrenaline and bloodPump only set flags and timers. tick runs once per update:
 * it counts down the cooldowns, zeroes feRate, runs the sub-ticks in a fixed order, and publishes
 * the summed draw rate, because every energy draw goes through drain or pay.
 */
package com.nortaren.logic;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.registry.ModRegistries;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Aftermarket cyberware install/repair + the realtime effects of every installed slot. */
public final class ExtLogic {
    /**
     * Static helpers only; never instantiated.
     */
    private ExtLogic() {}

    // doctor install code: -(1 + slot*100 + tier*10 + eyeType)
    public static int installCode(int slot, int tier, int eyeType) {
        // Packs three digits under a hundreds slot field; slot 5, tier 2, eye 3 gives
        // -(1+500+20+3) = -524. Tier and eyeType must each be 0..9 and the whole value must stay
        // below 10000, or doctor decodes it into the wrong handler.
        return -(1 + slot * 100 + tier * 10 + eyeType);
    }

    public static int removeCode(int slot) {
        // The 10000 offset puts removals above every install code, so doctor can tell them apart;
        // slot 3 gives -10003.
        return -(10000 + slot);
    }

    /** Routes a negative doctor action (install / remove / quest / repair) to its handler. */
    public static void doctor(ServerPlayer p, int action) {
        // Thresholds are tested from highest to lowest because each range starts where the
        // previous one ends; testing 10000 first would send repairs (30000+) and quests (20000+)
        // to remove.
        int v = -action;
        if (v >= 30000) { repair(p, v - 30000); return; }
        if (v >= 20000) { Quests.action(p, v - 20000); return; }
        if (v >= 10000) { remove(p, v - 10000); return; }
        // Undoes the +1 from installCode; -524 becomes 524, then 523, giving slot 523/100=5, tier
        // (523/10)%10=2, eye 523%10=3.
        v -= 1;
        install(p, v / 100, (v / 10) % 10, v % 10);
    }

    private static void install(ServerPlayer p, int slot, int tier, int eyeType) {
        SandevistanData d = SandevistanData.get(p);
        // The slot bound is checked before d.ext is indexed. Out-of-range or malformed codes are
        // dropped with no message.
        if (slot < 0 || slot >= 19) return;
        if (tier < 1 || tier > SandevistanData.maxExtTier(slot)) return;
        // Only slot 5 carries an eye variant, and it must be 1..4; every other slot ignores
        // eyeType.
        if (slot == 5 && (eyeType < 1 || eyeType > 4)) return;
        if (d.ext[slot] != 0) { SandevistanLogic.bar(p, Tx.t(ChatFormatting.RED, "already")); return; }
        if (SandevistanData.extNeedsNeural(slot) && !d.neural) {
            SandevistanLogic.bar(p, Tx.t(ChatFormatting.RED, "need.neural")); return;
        }
        // Creative players skip the item, health and emerald checks and pay nothing, but still
        // take the implant damage below.
        boolean creative = p.getAbilities().instabuild;
        Item item = ModRegistries.extItem(slot, tier, eyeType);
        int cost = SandevistanData.extCost(slot, tier, eyeType);
        if (!creative && !SandevistanLogic.hasItem(p, item)) {
            SandevistanLogic.bar(p, Tx.t(ChatFormatting.RED, "clinic.noitem")); return;
        }
        // A player at 7 health or less is refused, so the IMPLANT_DAMAGE hit is not taken at low
        // health.
        if (!creative && p.getHealth() <= 7) {
            SandevistanLogic.bar(p, Tx.t(ChatFormatting.RED, "lowhp", SandevistanLogic.IMPLANT_HEARTS)); return;
        }
        if (!creative && SandevistanLogic.countEmeralds(p) < cost) {
            SandevistanLogic.bar(p, Tx.t(ChatFormatting.RED, "clinic.noemerald", cost)); return;
        }
        // Blade durability defaults to 1000, which is what creative installs and installs with no
        // blade found receive.
        int dur = 1000;
        if (!creative) {
            SandevistanLogic.takeEmeralds(p, cost);
            // Slots 8 and 9 are the blades; takeBlade consumes one and returns its wear, so a worn
            // blade stays worn once installed.
            if (slot == 8 || slot == 9)
                dur = takeBlade(p, item);
            else
                SandevistanLogic.takeItem(p, item);
        }
        p.hurt(p.damageSources().magic(), SandevistanLogic.IMPLANT_DAMAGE);
        // The slot is written only after every check and payment has passed, so a refused install
        // never changes state.
        d.ext[slot] = tier;
        if (slot == 8) d.mantisDur[0] = dur;
        if (slot == 9) d.mantisDur[1] = dur;
        // A new eye always starts switched off, whatever the previous eye's state was.
        if (slot == 5) { d.eyeType = eyeType; d.eyeOn = false; }
        SandevistanLogic.send(p, d);
        SandevistanLogic.bar(p, Tx.t(ChatFormatting.GREEN, "implanted.short"));
        RipperdocTalk.afterImplant(p, d);
    }

    /**
     * Consumes one Mantis Blade from the player and returns its remaining durability
     * (1000 when none is found).
     */
    private static int takeBlade(ServerPlayer p, Item item) {
        // Picks the least-damaged matching stack in the main inventory, so the best blade is the
        // one consumed.
        ItemStack best = ItemStack.EMPTY;
        for (ItemStack s : p.getInventory().items) {
            if (s.is(item) && (best.isEmpty() || s.getDamageValue() < best.getDamageValue())) best = s;
        }
        if (best.isEmpty()) {
            // The offhand is searched only when the main inventory has no blade; if several
            // offhand stacks match, the last one wins.
            for (ItemStack s : p.getInventory().offhand) if (s.is(item)) best = s;
        }
        if (best.isEmpty()) return 1000; // no blade found — counts as whole
        // Remaining durability is max damage minus damage, clamped at 0; a blade with max 1000 and
        // damage 250 yields 750.
        int dur = Math.max(0, best.getMaxDamage() - best.getDamageValue());
        best.shrink(1);
        return dur;
    }

    private static void remove(ServerPlayer p, int slot) {
        SandevistanData d = SandevistanData.get(p);
        // Short-circuiting keeps d.ext from being indexed with an out-of-range slot.
        if (slot < 0 || slot >= 19 || d.ext[slot] == 0) {
            SandevistanLogic.bar(p, Tx.t(ChatFormatting.RED, "noimplant")); return;
        }
        // refundRemove hands back the part and clears the slot; send then syncs the cleared state
        // to the client.
        refundRemove(p, slot);
        SandevistanLogic.send(p, d);
        SandevistanLogic.bar(p, Tx.t(ChatFormatting.YELLOW, "removed"));
        RipperdocTalk.afterRemove(p);
    }

    /** Gives back the part as an item (keeping blade wear / eye variant) and clears the slot. */
    static void refundRemove(ServerPlayer p, int slot) {
        SandevistanData d = SandevistanData.get(p);
        // The item is built from the current tier and eyeType before either is cleared further
        // down, so this call must stay before the resets.
        ItemStack back = new ItemStack(ModRegistries.extItem(slot, d.ext[slot], d.eyeType));
        if (slot == 8 || slot == 9) {
            int dur = d.mantisDur[slot == 8 ? 0 : 1];
            // Turns stored durability back into item damage: durability 750 becomes damage 250,
            // and a negative value is treated as 0, giving damage 1000.
            back.setDamageValue(1000 - Math.max(0, dur));
        }
        SandevistanLogic.give(p, back);
        d.ext[slot] = 0;
        if (slot == 5) {
            d.eyeOn = false; d.eyeType = 0; d.laserCharge = 0;
            // Night vision is kept while d.active is set; it is removed here only when nothing
            // else is running.
            if (!d.active) p.removeEffect(MobEffects.NIGHT_VISION);
        }
        // Removing the x-ray slot also ends an open x-ray window.
        if (slot == 4) d.xrayOn = 0;
    }

    // ===== energy draw helpers (scaled by how many parts are drawing now) ====

    private static float mult(SandevistanData d) {
        // The multiplier depends on how many parts are drawing energy now, so every cost grows as
        // more parts run together.
        return SandevistanLogic.energyMult(d.energyUsers());
    }

    /** Drains {@code perSecond*dt} FE; returns false when the battery is dry. */
    private static boolean drain(SandevistanData d, float perSecond, float dt) {
        // The scaled per-second rate is added to feRate even when the drain then fails; tick
        // publishes this sum as useShown.
        d.feRate += perSecond * mult(d);
        // Energy taken is rate times multiplier times dt; at 8 FE/s, a multiplier of 1.5 and dt
        // 0.05 this is 0.6 FE.
        return SandevistanLogic.drainEnergy(d, perSecond * mult(d) * dt);
    }

    /** Spends a one-shot energy cost. Returns false if the pack can't cover it. */
    private static boolean pay(SandevistanData d, float cost) {
        float c = cost * mult(d);
        // The balance is checked first, so a cost that cannot be covered drains nothing instead of
        // part of it.
        if (d.energyNow() < c) return false;
        SandevistanLogic.drainEnergy(d, c);
        return true;
    }

    private static int countTnt(ServerPlayer p) {
        int n = 0;
        // Counts TNT in the main inventory and the offhand, the same two places takeTnt takes
        // from.
        for (ItemStack st : p.getInventory().items) if (st.is(Items.TNT)) n += st.getCount();
        for (ItemStack st : p.getInventory().offhand) if (st.is(Items.TNT)) n += st.getCount();
        return n;
    }

    private static void takeTnt(ServerPlayer p, int n) {
        for (ItemStack st : p.getInventory().items) {
            // Stops as soon as the request is met; main-inventory stacks are used before the
            // offhand.
            if (n <= 0) return;
            if (st.is(Items.TNT)) { int k = Math.min(n, st.getCount()); st.shrink(k); n -= k; }
        }
        for (ItemStack st : p.getInventory().offhand) {
            if (n <= 0) return;
            if (st.is(Items.TNT)) { int k = Math.min(n, st.getCount()); st.shrink(k); n -= k; }
        }
    }

    /**
     * Fires the shoulder cannons into the player's look vector. With both installed,
     * two TNT rockets leave 0.4 blocks either side. Each deployed rocket eats one TNT
     * and a slice of the battery.
     */
    public static void fireCannon(ServerPlayer p, SandevistanData d, boolean auto) {
        fireCannon(p, d, auto, null);
    }

    /** {@code target} lets the blindfire auto-cannon aim the shot; null = straight ahead. */
    public static void fireCannon(ServerPlayer p, SandevistanData d, boolean auto, LivingEntity target) {
        // Slot 11 is the right cannon and slot 12 the left one; tier 0 means not installed.
        int tr = d.extTier(11);
        int tl = d.extTier(12);
        int n = (tr != 0 ? 1 : 0) + (tl != 0 ? 1 : 0);
        if (n == 0) return;
        if (d.cannonCd > 0) {
            if (!auto) p.displayClientMessage(
                    Tx.t(ChatFormatting.RED, "cannon.cd", Math.round(d.cannonCd)), true);
            return;
        }
        boolean creative = p.getAbilities().instabuild;
        // Creative counts as having exactly one TNT per cannon.
        int tnt = creative ? n : countTnt(p);
        if (tnt <= 0) {
            if (!auto) p.displayClientMessage(Tx.t(ChatFormatting.RED, "cannon.notnt"), true);
            return;
        }
        int shots = Math.min(n, tnt);
        if (!creative) {
            // Each shot needs 400 FE. Example: two cannons, 3 TNT and 650 FE gives min(2,3)=2,
            // then min(2, 650/400=1)=1 shot.
            if (!d.hasEnergy()) shots = 0;
            else shots = Math.min(shots, (int) (d.energyNow() / 400.0F));
        }
        if (shots <= 0) {
            if (!auto) p.displayClientMessage(Tx.t(ChatFormatting.RED, "ext.noenergy"), true);
            return;
        }
        if (!creative) {
            takeTnt(p, shots);
            // This per-shot cost is drained directly and is not scaled by mult, unlike pay and
            // drain.
            SandevistanLogic.drainEnergy(d, 400.0F * shots);
        }

        Vec3 look = p.getLookAngle();
        // Blindfire aims from the eyes at the centre of the target's bounding box instead of along
        // the view.
        if (target != null) look = target.getBoundingBox().getCenter()
                .subtract(p.getEyePosition()).normalize();
        // Horizontal sideways axis for the offset. Looking straight up or down makes the cross
        // product near zero, so Vec3.normalize returns zero and both rockets start at the same
        // point.
        Vec3 right = look.cross(new Vec3(0, 1, 0)).normalize();
        // With both cannons the right side is listed first, so a single affordable shot comes from
        // the right. With one cannon the array holds just the installed side.
        boolean[] sides = (n == 2) ? new boolean[] {true, false}
                : new boolean[] {tr != 0};
        int fired = 0;
        for (boolean isRight : sides) {
            // Stops once the paid shots are used up, so no rocket is spawned without its TNT and
            // energy.
            if (fired >= shots) break;
            int tier = isRight ? tr : tl;
            if (tier == 0) continue;
            TntRocket r = new TntRocket(p.level(), p);
            double off = isRight ? 0.4 : -0.4;
            // Spawns 0.4 blocks to the side, 0.6 blocks ahead and 0.25 below eye height so the
            // rocket clears the player's own hitbox.
            r.setPos(p.getX() + right.x * off + look.x * 0.6,
                    p.getEyeY() - 0.25 + look.y * 0.6,
                    p.getZ() + right.z * off + look.z * 0.6);
            r.shoot(look.x, look.y, look.z,
                    SandevistanData.CANNON_SPEED[Math.min(2, tier - 1)], 0F);
            p.level().addFreshEntity(r);
            fired++;
        }
        // The cooldown is set only after at least one rocket has been fired, since every failure
        // path above returns first.
        d.cannonCd = 15.0F;
        p.level().playSound(null, p.blockPosition(), SoundEvents.FIREWORK_ROCKET_LAUNCH,
                SoundSource.PLAYERS, 1.2F, 0.7F);
        SandevistanLogic.send(p, d);
    }

    private static void cannonTick(ServerPlayer p, SandevistanData d, float dt) {
        // The cooldown counts down every tick, whether or not the player is blind.
        if (d.cannonCd > 0) d.cannonCd = Math.max(0, d.cannonCd - dt);
        // Blindfire: while blind, the cannons fire on their own at the nearest visible
        // target more than 8 blocks away, checked every 10 ticks.
        if (!d.blind || d.cannonCd > 0 || p.tickCount % 10 != 0) return;
        if (d.extTier(11) == 0
                && d.extTier(12) == 0) return;
        LivingEntity best = null;
        double bd = 1e9;
        // Searches a box 40 blocks out in each direction around the player, leaving out the
        // player, dead entities and armor stands.
        for (LivingEntity e : p.level().getEntitiesOfClass(LivingEntity.class,
                p.getBoundingBox().inflate(40), x -> x != p && x.isAlive()
                        && !(x instanceof ArmorStand))) {
            double dist = e.distanceToSqr(p);
            // Distances are squared: 64 is 8 blocks. A target is kept only if it is farther than 8
            // blocks, closer than the best so far, and in line of sight.
            if (dist <= 64 || dist >= bd || !p.hasLineOfSight(e)) continue;
            bd = dist; best = e;
        }
        if (best != null) fireCannon(p, d, true, best);
    }

    /** Opens a 20-second x-ray window, then starts the tier's cooldown. */
    public static void xray(ServerPlayer p, SandevistanData d) {
        int tier = d.extTier(4);
        // Pressing again while the window is open does nothing and does not restart it.
        if (tier == 0 || d.xrayOn > 0) return;
        if (d.xrayCd > 0) {
            p.displayClientMessage(Tx.t(ChatFormatting.RED, "xray.cd",
                    (int) Math.ceil(d.xrayCd)), true);
            return;
        }
        // The 300 FE cost is scaled by the number of drawing parts, and the player is told when it
        // cannot be paid.
        if (!pay(d, 300.0F)) {
            p.displayClientMessage(Tx.t(ChatFormatting.RED, "ext.noenergy"), true);
            return;
        }
        // The cooldown is set when the window opens, so it runs alongside the 20 seconds rather
        // than after them.
        d.xrayOn = 20.0F; d.xrayCd = SandevistanData.XRAY_COOLDOWN[tier - 1];
        SandevistanLogic.send(p, d);
    }

    /** Eye types 2 and 4 toggle on/off; type 3 starts charging the laser. */
    public static void eye(ServerPlayer p, SandevistanData d) {
        int eye = d.eye();
        if (eye == 2 || eye == 4) {
            // Switching on needs energy; switching off is always allowed.
            if (!d.eyeOn && !d.hasEnergy()) {
                p.displayClientMessage(Tx.t(ChatFormatting.RED, "ext.noenergy"), true);
                return;
            }
            d.eyeOn = !d.eyeOn;
            if (!d.eyeOn && eye == 4 && !d.active)
                p.removeEffect(MobEffects.NIGHT_VISION);
            SandevistanLogic.send(p, d);
        } else if (eye == 3
                && d.laserCd <= 0 && d.laserCharge <= 0) {
            // Only checks that 400 FE scaled would be affordable; the actual payment happens when
            // the charge ends in laserTick.
            if (d.energyNow() < 400.0F * mult(d)) {
                p.displayClientMessage(Tx.t(ChatFormatting.RED, "ext.noenergy"), true);
                return;
            }
            // The charge time comes from the eye tier; laserTick counts it down and fires when it
            // reaches zero.
            d.laserCharge = SandevistanData.LASER_CHARGE[d.extTier(5) - 1];
            p.level().playSound(null, p.getX(), p.getY(), p.getZ(),
                    SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 0.8F, 1.6F);
        }
    }

    private static void laserTick(ServerPlayer p, SandevistanData d, float dt) {
        if (d.laserCharge <= 0) return;

        // Charging: sparks around the eyes so the player sees it.
        ServerLevel level = p.serverLevel();
        // Sparks appear 0.4 blocks in front of the eyes, one particle per tick while charging.
        Vec3 eyes = p.getEyePosition().add(p.getLookAngle().scale(0.4));
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, eyes.x, eyes.y, eyes.z,
                1, 0.1, 0.1, 0.1, 0);
        d.laserCharge -= dt;
        if (d.laserCharge > 0) return;
        // Reset to exactly 0 so an overshoot does not leave a negative charge behind.
        d.laserCharge = 0;
        if (d.eye() != 3) return; // removed/changed mid-charge
        // The cost is scaled by the parts drawing at firing time, which can differ from the check
        // made when the charge began.
        if (!pay(d, 400.0F)) {
            p.displayClientMessage(Tx.t(ChatFormatting.RED, "ext.noenergy"), true);
            return;
        }
        fireLaser(p, d, level);
    }

    private static void fireLaser(ServerPlayer p, SandevistanData d, ServerLevel level) {
        // The 3-second cooldown starts before the shot is traced, so it applies whether or not
        // anything is hit.
        d.laserCd = 3.0F;
        int tier = d.extTier(5);
        Vec3 start = p.getEyePosition();
        Vec3 dir = p.getLookAngle();
        Vec3 far = start.add(dir.scale(32));
        // A 32-block ray against block collision shapes that ignores fluids; on a miss the beam
        // runs its full length.
        BlockHitResult bh = level.clip(new ClipContext(start, far,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        Vec3 end = bh.getType() == HitResult.Type.MISS ? far : bh.getLocation();

        // Entities are searched only up to the block hit point, so the beam cannot pass through
        // walls; the box spans the whole beam path plus one block.
        EntityHitResult eh = ProjectileUtil.getEntityHitResult(level, p, start, end,
                p.getBoundingBox().expandTowards(dir.scale(32)).inflate(1),
                e -> !e.isSpectator() && e.isPickable() && e != p);
        if (eh != null) {
            end = eh.getLocation();
            eh.getEntity().hurt(p.damageSources().playerAttack(p),
                    SandevistanData.LASER_DAMAGE[tier - 1]);
            // 60 fire ticks is three seconds of burning at the normal 20 ticks per second.
            eh.getEntity().setRemainingFireTicks(60);
        }

        // beam visual: dense red dust from below the eye to the impact point
        double len = end.subtract(start).length();
        DustParticleOptions dust = new DustParticleOptions(new Vector3f(1F, 0.1F, 0.1F), 1F);
        // One particle every half block, starting 0.8 blocks out; a 10-block beam gives t = 0.8,
        // 1.3 ... 9.8, which is 19 particles.
        for (double t = 0.8; t < len; t += 0.5) {
            Vec3 pt = start.add(dir.scale(t));
            level.sendParticles(dust, pt.x, pt.y - 0.1, pt.z, 1, 0, 0, 0, 0);
        }
        level.playSound(null, p.getX(), p.getY(), p.getZ(),
                SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 0.6F, 1.8F);
    }

    // ===== per-tick =======================================================

    public static void tick(ServerPlayer p, SandevistanData d, float dt) {
        // Shared cooldowns count down once here, before any sub-tick reads them.
        if (d.laserCd > 0) d.laserCd = Math.max(0, d.laserCd - dt);
        if (d.xrayCd > 0) d.xrayCd = Math.max(0, d.xrayCd - dt);
        if (d.xrayOn > 0) d.xrayOn = Math.max(0, d.xrayOn - dt);
        // Must be zeroed before any drain call below, or the shown rate would pile up across
        // ticks.
        d.feRate = 0; // drain helpers accumulate this tick's draw rate

        Quests.tick(p, d, dt);
        // Energy is clamped and recharged before the consumers run, so they see this tick's
        // capacity and income.
        energyTick(p, d, dt);
        mantisTick(d, dt);
        cannonTick(p, d, dt);
        injectorTick(p, d, dt);
        flight(p, d, dt);
        glide(p, d, dt);
        glideOne(p, d, dt);
        circulatoryTick(p, d, dt);
        breathTick(p, d);
        eyeTick(p, d, dt);
        laserTick(p, d, dt);
        // Published only after every consumer has added its rate, so it shows the total draw for
        // this tick.
        d.useShown = Math.round(d.feRate);
    }

    /** Mantis Blades drain only while held out, one share per usable blade. */
    private static void mantisTick(SandevistanData d, float dt) {
        if (!d.mantisOn) return;
        // An empty pack retracts the blades automatically.
        if (!d.hasEnergy()) { d.mantisOn = false; return; }
        int n = (d.mantisOk(0) ? 1 : 0) + (d.mantisOk(1) ? 1 : 0);
        // Costs 4 FE/s per usable blade; a blade with no durability left costs nothing.
        if (n > 0) drain(d, 4.0F * n, dt);
    }

    /** Clamps stored energy to capacity; solar and reactor parts recharge it. */
    private static void energyTick(ServerPlayer p, SandevistanData d, float dt) {
        // When the storage cap shrinks, for example after a part is removed, the surplus is
        // dropped so stored energy never exceeds capacity.
        if (d.batEnergy > d.batOnlyCap()) d.batEnergy = d.batOnlyCap(); // pack shrank
        if (d.reactorEnergy > d.reactorCap()) d.reactorEnergy = d.reactorCap();

        // With no battery capacity, solar and reactor output is discarded instead of being banked.
        if (d.batCap() > 0) { // only with storage does anything charge
            float gain = 0;
            int st = d.extTier(6);
            if (st != 0) {
                Level lv = p.level();
                // Solar counts only in daytime, in a dimension without a ceiling, with open sky
                // above the player's head block; rain halves the output.
                boolean sun = lv.isDay() && !lv.dimensionType().hasCeiling()
                        && lv.canSeeSky(p.blockPosition().above());
                if (sun) gain += SandevistanData.SOLAR_REGEN[st - 1]
                        * (lv.isRaining() ? 0.5F : 1.0F);
            }
            int rt = d.extTier(7);
            if (rt != 0) gain += SandevistanData.REACTOR_REGEN[rt - 1];
            SandevistanLogic.addEnergy(d, gain * dt);
        }

        // "Battery empty" chat warning once when the whole pack runs dry.
        boolean has = d.hasEnergy();
        // lowWarned arms while energy is present and fires once when it runs out, then disarms
        // until energy returns. With no battery at all nothing is ever announced.
        if (d.batCap() == 0) d.lowWarned = false;
        else if (has) d.lowWarned = true;
        else if (d.lowWarned) {
            d.lowWarned = false;
            p.sendSystemMessage(Tx.t(ChatFormatting.RED, "battery.empty"));
        }
    }

    /** Wears each usable blade by one point; at 0 it's broken until repaired. */
    public static void mantisWear(ServerPlayer p) {
        SandevistanData d = SandevistanData.get(p);
        boolean broke = false;
        for (int i = 0; i < 2; i++) {
            // Pre-decrement: a blade at 1 reaches 0 on this hit and is flagged broken. Unusable
            // blades are skipped, so a broken blade is not worn again.
            if (d.mantisOk(i) && --d.mantisDur[i] <= 0) { d.mantisDur[i] = 0; broke = true; }
        }
        if (broke) SandevistanLogic.bar(p, Tx.t(ChatFormatting.RED, "mantis.broken"));
        // Syncs on every call, even when no blade changed.
        SandevistanLogic.send(p, d);
    }

    /** Blade repair recipe per tier: the higher the tier, the pricier the repair. */
    public static ItemStack[] repairCost(int tier) {
        // Tiers 1-3 have their own recipes; every other tier, including 4 and above, falls to the
        // default.
        return switch (tier) {
            case 1 -> new ItemStack[] {
                    new ItemStack(ModRegistries.LIGA.get(), 1),
                    new ItemStack(Items.IRON_INGOT, 3) };
            case 2 -> new ItemStack[] {
                    new ItemStack(ModRegistries.LIGA.get(), 1),
                    new ItemStack(ModRegistries.COMP_MELHORADO.get(), 2) };
            case 3 -> new ItemStack[] {
                    new ItemStack(ModRegistries.LIGA.get(), 2),
                    new ItemStack(ModRegistries.COMP_ALTA.get(), 1) };
            default -> new ItemStack[] {
                    new ItemStack(ModRegistries.LIGA.get(), 2),
                    new ItemStack(Items.ECHO_SHARD, 1) };
        };
    }

    /**
     * The 30000 offset routes the code to repair in doctor; side 0 is the right blade and side 1
     * the left.
     */
    public static int repairCode(int side) { return -(30000 + side); }

    private static int countOf(ServerPlayer p, Item it) {
        int n = 0;
        // Counts the main inventory only; offhand stacks are not included, which also holds for
        // takeOf.
        for (ItemStack s : p.getInventory().items)
            if (s.is(it)) n += s.getCount();
        return n;
    }

    private static void takeOf(ServerPlayer p, Item it, int n) {
        for (ItemStack s : p.getInventory().items) {
            if (n <= 0) return;
            if (s.is(it)) { int k = Math.min(n, s.getCount()); s.shrink(k); n -= k; }
        }
    }

    /** Field repair: parts in, wear back to 1000. */
    private static void repair(ServerPlayer p, int side) {
        SandevistanData d = SandevistanData.get(p);
        // Any side outside 0 and 1 is ignored.
        if (side < 0 || side > 1) return;
        int slot = side == 0 ? 8 : 9;
        // Does nothing, without a message, if the blade is not installed or is already at full
        // durability.
        if (d.ext[slot] == 0 || d.mantisDur[side] >= 1000) return;
        boolean creative = p.getAbilities().instabuild;
        ItemStack[] cost = repairCost(d.extTier(slot));
        if (!creative) {
            // Every material is checked before any is taken, so a short inventory never loses part
            // of the recipe.
            for (ItemStack c : cost)
                if (countOf(p, c.getItem()) < c.getCount()) {
                    SandevistanLogic.bar(p, Tx.t(ChatFormatting.RED, "mantis.nomat")); return;
                }
            for (ItemStack c : cost)
                takeOf(p, c.getItem(), c.getCount());
        }
        // Always restored to 1000, whatever the wear was.
        d.mantisDur[side] = 1000;
        SandevistanLogic.send(p, d);
        SandevistanLogic.bar(p, Tx.t(ChatFormatting.GREEN, "mantis.repaired"));
    }

    public static void toggleMantis(ServerPlayer p, SandevistanData d) {
        // Either blade is enough to toggle; having none leaves the state unchanged with no
        // message.
        if (d.extTier(8) == 0
                && d.extTier(9) == 0) return;
        // Deploying needs energy; retracting never does.
        if (!d.mantisOn && !d.hasEnergy()) {
            p.displayClientMessage(Tx.t(ChatFormatting.RED, "ext.noenergy"), true);
            return;
        }
        d.mantisOn = !d.mantisOn;
        p.displayClientMessage(Tx.t(d.mantisOn ? ChatFormatting.GREEN : ChatFormatting.GRAY,
                d.mantisOn ? "mantis.on" : "mantis.off"), true);
        SandevistanLogic.send(p, d);
    }

    // ===== injector =======================================================

    public static void toggleInjector(ServerPlayer p, SandevistanData d) {
        if (d.extTier(10) == 0) return;
        // The injector toggles without an energy check; its work happens in injectorTick.
        d.injOn = !d.injOn;
        p.displayClientMessage(Tx.t(d.injOn ? ChatFormatting.GREEN : ChatFormatting.GRAY,
                d.injOn ? "injector.on" : "injector.off"), true);
        SandevistanLogic.send(p, d);
    }

    /** Once a second: uses an immunosuppressor or a pill when stress passes the tier's threshold, with cooldowns. */
    private static void injectorTick(ServerPlayer p, SandevistanData d, float dt) {
        // Both cooldowns count down even while the injector is off or absent.
        if (d.injPillCd > 0) d.injPillCd = Math.max(0, d.injPillCd - dt);
        if (d.injImmunoCd > 0) d.injImmunoCd = Math.max(0, d.injImmunoCd - dt);
        int t = d.extTier(10);
        if (t == 0 || !d.injOn) return;
        // Accumulates time so the stress check runs about once per second, not every tick.
        d.injT += dt;
        if (d.injT < 1.0F) return;
        d.injT = 0;
        // The psy check (immunosuppressor) has priority; the pill is tried only when the psy
        // branch does not apply.
        if (d.psy >= SandevistanData.INJ_PSY[t - 1] && d.injImmunoCd <= 0
                && find(p, ImmunoItem.class) != null) {
            // The cooldown is set before the take attempt, so a failed takeImmuno still waits 30
            // seconds.
            d.injImmunoCd = 30.0F;
            ItemStack syr = find(p, ImmunoItem.class);
            if (SandevistanLogic.takeImmuno(p, ((ImmunoItem) syr.getItem()).tier())) {
                // The syringe is consumed and an empty SERINGA given back only when takeImmuno
                // reports success.
                syr.shrink(1);
                SandevistanLogic.give(p, new ItemStack(
                        ModRegistries.SERINGA.get()));
                p.displayClientMessage(Tx.t(ChatFormatting.AQUA, "injector.immuno"), true);
                p.level().playSound(null, p.blockPosition(), SoundEvents.BOTTLE_FILL,
                        SoundSource.PLAYERS, 0.8F, 1.5F);
            }
        } else if (d.ins >= SandevistanData.INJ_INS[t - 1] && d.insCalm <= 0
                && d.injPillCd <= 0 && find(p, PillItem.class) != null) {
            d.injPillCd = 40.0F;
            ItemStack pill = find(p, PillItem.class);
            if (SandevistanLogic.takePill(p, ((PillItem) pill.getItem()).tier())) {
                pill.shrink(1);
                p.displayClientMessage(Tx.t(ChatFormatting.AQUA, "injector.pill"), true);
                p.level().playSound(null, p.blockPosition(), SoundEvents.GENERIC_DRINK,
                        SoundSource.PLAYERS, 0.6F, 1.6F);
            }
        }
    }

    private static ItemStack find(ServerPlayer p,
            Class<? extends Item> cls) {
        // Returns the first non-empty main-inventory stack whose item is of the given class, or
        // null; the offhand is not searched.
        for (ItemStack s : p.getInventory().items)
            if (!s.isEmpty() && cls.isInstance(s.getItem())) return s;
        return null;
    }

    /**
     * Attack-damage bonus from the Mantis Blades: the best blade's damage minus the
     * base hit, plus one with both blades. Needs usable blades held out and energy,
     * and is skipped while a tiered tool or weapon is in the main hand.
     */
    public static float mantisBonus(ServerPlayer p) {
        SandevistanData d = SandevistanData.get(p);
        // A broken or missing blade counts as tier 0 here.
        int r = d.mantisOk(0) ? d.extTier(8) : 0;
        int l = d.mantisOk(1) ? d.extTier(9) : 0;
        if ((r == 0 && l == 0) || !d.mantisOn || !d.hasEnergy()) return 0;
        // Any TieredItem in the main hand, whether tool or weapon, cancels the bonus entirely.
        if (p.getMainHandItem().getItem() instanceof net.minecraft.world.item.TieredItem)
            return 0; // a tool/weapon is in hand — the blades stay folded
        // The best blade's table damage minus the 1-point base hit, plus 1 when both blades count;
        // with r=3 and l=2 this is MANTIS_DAMAGE[2]-1+1, then scaled by d.swing.
        float dmg = SandevistanData.MANTIS_DAMAGE[Math.max(r, l) - 1] - 1
                + (r != 0 && l != 0 ? 1 : 0);
        return dmg * d.swing;
    }

    // ===== skeletal implants =============================================

    /** Distance down to the first solid block within 8 blocks; 99 if there is none. */
    private static int altitude(ServerPlayer p) {
        BlockPos base = p.blockPosition();
        for (int i = 1; i <= 8; i++) {
            BlockPos b = base.below(i);
            // Counts from the block under the player's feet; standing on the ground returns 1.
            if (!p.level().getBlockState(b).getCollisionShape(p.level(), b).isEmpty()) return i;
        }
        return 99;
    }

    private static int bootTier(SandevistanData d) {
        // The higher tier of the two boot slots (0 and 1).
        return Math.max(d.extTier(0), d.extTier(1));
    }

    /**
     * Jets or a pair of boots grant flight; with a single boot a flight attempt
     * becomes a glide. Only flight granted here is taken away again.
     */
    private static void flight(ServerPlayer p, SandevistanData d, float dt) {
        // Cleared every tick so it stays true only while this tick applies flight.
        d.flyingNow = false;
        // Creative and spectator flight is left to vanilla and not touched here.
        if (p.isCreative() || p.isSpectator()) return;
        int jt = d.extTier(2);
        boolean jet = jt != 0;
        boolean boots = d.ext[0] != 0
                && d.ext[1] != 0;
        // One-boot mode applies only without jets and with exactly one boot.
        boolean oneBoot = !jet && !boots && (d.ext[0] != 0
                || d.ext[1] != 0);
        // The flight ability is still granted in one-boot mode so the double-tap can toggle
        // flying, which is then turned into a glide below.
        boolean can = d.hasEnergy() && (jet || boots || oneBoot);
        Abilities ab = p.getAbilities();

        if (can) {
            // A single Jump Boot: double-tap space to deploy a glide (one-boot mode).
            if (oneBoot && ab.flying) {
                // The player is never actually left flying; the toggle only starts a glide, and
                // only while airborne and out of water.
                ab.flying = false;
                p.onUpdateAbilities();
                if (!p.onGround() && !p.isInWater()) d.glideOne = true;
                return;
            }
            // flightGranted records that this code gave mayfly, so that exactly that grant is
            // revoked later and no flight from another source is removed.
            if (!ab.mayfly) { ab.mayfly = true; d.flightGranted = true; p.onUpdateAbilities(); }
            if (ab.flying) {
                d.flyingNow = true;
                // Clamped to at least 1 so the table index stays valid when only jets are
                // installed.
                int bt = Math.max(1, bootTier(d));
                float base = jet ? SandevistanData.JET_SPEED[jt - 1]
                        : SandevistanData.BOOT_FLY_SPEED[bt - 1];
                // while active, flight speed scales with the variant's speed
                float speed = d.active ? base * Math.max(1.8F,
                        1F + (d.variant().speedMult() - 1F) * 0.6F) : base;
                // The ability update is sent only when the speed actually changes, not every tick.
                if (Math.abs(ab.getFlyingSpeed() - speed) > 1e-4F) {
                    ab.setFlyingSpeed(speed);
                    p.onUpdateAbilities();
                }
                // boot ceiling: above it the boots cut out and you drop
                if (!jet && altitude(p) > SandevistanData.BOOT_ALTITUDE[bt - 1]) {
                    Vec3 m = p.getDeltaMovement();
                    p.setDeltaMovement(m.x, Math.min(m.y, -0.15), m.z);
                    p.hurtMarked = true;
                }
                // Boots cost a flat 18 FE/s and jets their tier's cost, halved while d.active is
                // set.
                drain(d, (jet ? SandevistanData.JET_COST[jt - 1] : 18f)
                        * (d.active ? 0.5F : 1F), dt);
                // Fall distance is reset while flying, so landing from powered flight does no
                // damage.
                p.fallDistance = 0;
            }
        } else if (d.flightGranted) {
            ab.mayfly = false; ab.flying = false;
            // 0.05 is vanilla's default flying speed, restored along with the revoked ability.
            ab.setFlyingSpeed(0.05F);
            d.flightGranted = false;
            p.onUpdateAbilities();
        }
    }

    /** Glide started from a single boot; ends on landing, in water, when flying or out of energy. */
    private static void glideOne(ServerPlayer p, SandevistanData d, float dt) {
        if (!d.glideOne) return;
        // XOR: the glide continues only while exactly one boot is installed.
        boolean one = (d.ext[0] != 0) != (d.ext[1] != 0);
        if (!one || !d.hasEnergy() || p.onGround() || p.isInWater()
                || p.getAbilities().flying) { d.glideOn = false; d.glideOne = false; return; }
        d.glideOn = true;
        p.fallDistance = 0;
        drain(d, SandevistanData.BOOT_GLIDE_COST[Math.max(1, bootTier(d)) - 1], dt);
    }

    private static net.minecraft.resources.ResourceLocation rl(String path) {
        return net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("sandevistan", path);
    }

    /** Checks the mind reserve needed for a stim; creative is exempt. */
    static boolean mindOk(ServerPlayer p, SandevistanData d) {
        // Creative players always pass; everyone else needs at least 5 mind.
        if (p.isCreative() || d.mind >= 5.0F) return true;
        p.displayClientMessage(Tx.t(ChatFormatting.RED, "mind.low"), true);
        return false;
    }

    static void spendMind(ServerPlayer p, SandevistanData d) {
        // Creative is exempt from the spend, matching mindOk.
        if (!p.isCreative()) d.useMind(5.0F);
    }

    static boolean payMind(ServerPlayer p, SandevistanData d) {
        if (!mindOk(p, d)) return false;
        spendMind(p, d);
        return true;
    }

    /** Starts a 20-second adrenaline rush, paid from the mind reserve. */
    public static void adrenaline(ServerPlayer p, SandevistanData d) {
        if (d.extTier(14) == 0) return;
        // Refused while running or cooling down; the message shows the remaining active time if
        // running, otherwise the cooldown.
        if (d.adrT > 0 || d.adrCd > 0) {
            p.displayClientMessage(Tx.t(ChatFormatting.RED, "adren.cd",
                    (int) Math.ceil(d.adrT > 0 ? d.adrT : d.adrCd)), true);
            return;
        }
        // Mind is checked and spent only after the cooldown test, so a refused press costs
        // nothing.
        if (!payMind(p, d)) return;
        d.adrT = 20.0F;
        p.displayClientMessage(Tx.t(ChatFormatting.RED, "adren.on"), true);
        p.level().playSound(null, p.blockPosition(), SoundEvents.GENERIC_DRINK,
                SoundSource.PLAYERS, 0.8F, 0.6F);
    }

    /** Starts a 5-second healing pulse with a 60-second cooldown, paid from the mind reserve. */
    public static void bloodPump(ServerPlayer p, SandevistanData d) {
        if (d.extTier(15) == 0) return;
        if (d.bloodCd > 0) {
            p.displayClientMessage(Tx.t(ChatFormatting.RED, "blood.cd",
                    (int) Math.ceil(d.bloodCd)), true);
            return;
        }
        if (!payMind(p, d)) return;
        d.bloodT = 5.0F;
        // The 60-second cooldown starts at activation and runs alongside the 5-second pulse.
        d.bloodCd = 60.0F;
        // Clears the heal accumulator so leftovers from an earlier pulse do not cause an early
        // heal.
        d.bloodAcc = 0;
        p.displayClientMessage(Tx.t(ChatFormatting.RED, "blood.on"), true);
        p.level().playSound(null, p.blockPosition(), SoundEvents.WARDEN_HEARTBEAT,
                SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Drives the circulatory module's three effects (held states only — no refresh spam). */
    private static void circulatoryTick(ServerPlayer p, SandevistanData d, float dt) {
        // adrenaline: ends by itself, then a 60-second cooldown
        boolean adren = d.extTier(14) != 0;
        // Removing the part clears the running effect and its cooldown.
        if (!adren) { d.adrT = 0; d.adrCd = 0; }
        if (d.adrT > 0) {
            d.adrT -= dt;
            if (d.adrT <= 0) {
                // The cooldown starts only when the 20 seconds run out.
                d.adrT = 0; d.adrCd = 60.0F;
                p.displayClientMessage(Tx.t(ChatFormatting.GRAY, "adren.off"), true);
            }
        } else if (d.adrCd > 0) d.adrCd = Math.max(0, d.adrCd - dt);
        boolean on = adren && d.adrT > 0;
        d.adrOn = on;
        // setMod is called every tick with the on flag, so the +40% total-multiplied speed and the
        // +3 attack damage also disappear when the part is removed.
        SandevistanLogic.setMod(p, Attributes.MOVEMENT_SPEED, rl("adren_speed"),
                0.4, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, on);
        SandevistanLogic.setMod(p, Attributes.ATTACK_DAMAGE, rl("adren_str"),
                3.0, AttributeModifier.Operation.ADD_VALUE, on);

        // blood pump: one heal point every 1.25 seconds for the duration
        if (d.extTier(15) == 0) { d.bloodT = 0; d.bloodCd = 0; }
        else if (d.bloodCd > 0) d.bloodCd = Math.max(0, d.bloodCd - dt);
        if (d.bloodT > 0) {
            d.bloodT -= dt;
            d.bloodAcc += dt;
            // A while loop so a long dt still pays every heal owed; 5 seconds at 1.25 per point is
            // roughly four heal points.
            while (d.bloodAcc >= 1.25F) {
                d.bloodAcc -= 1.25F;
                p.heal(1.0F);
            }
            if (d.bloodT <= 0) d.bloodT = 0;
        }

        // micro-rotors: free attack speed, gone when unplugged
        SandevistanLogic.setMod(p, Attributes.ATTACK_SPEED, rl("micro_rotors"),
                0.15F,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, d.extTier(16) != 0);
    }

    /**
     * Reduced air consumption: only a fraction of the air loss is applied;
     * tier 3 keeps the air supply full.
     */
    private static void breathTick(ServerPlayer p, SandevistanData d) {
        int t = d.extTier(13);
        // -999 marks that there is no previous reading yet, so the first tick after install only
        // records the air level.
        if (t == 0) { d.lastAir = -999; d.airAcc = 0; return; }
        int air = p.getAirSupply();
        // Tier 3 and above refill air whenever it drops.
        if (t >= 3) {
            if (air < p.getMaxAirSupply()) p.setAirSupply(p.getMaxAirSupply());
        } else if (d.lastAir != -999 && air < d.lastAir) {
            int mult = SandevistanData.BREATH_MULT[t - 1];
            d.airAcc += d.lastAir - air;                     // vanilla's loss, banked
            // With mult 3 and vanilla taking 1 air per tick: acc 1 → real 0, acc 2 → real 0, acc 3
            // → real 1 and acc back to 0, so only every third point is lost.
            int real = d.airAcc / mult;                      // only this much actually leaves
            d.airAcc %= mult;
            p.setAirSupply(d.lastAir - real);
        }
        // Read back after any correction so the next tick measures vanilla's new loss from the
        // corrected level.
        d.lastAir = p.getAirSupply();
    }

    /**
     * Boots give slow falling on long drops (after 3 blocks with two boots, 6 with one).
     * The fall damage reduction is in {@link #fallMultiplier}.
     */
    private static void glide(ServerPlayer p, SandevistanData d, float dt) {
        int boots = (d.ext[0] != 0 ? 1 : 0)
                + (d.ext[1] != 0 ? 1 : 0);
        // Boot gliding needs energy and is skipped on the ground and while flying.
        if (boots == 0 || !d.hasEnergy() || p.onGround() || p.getAbilities().flying) return;
        // One boot glides only from a real drop (one-block steps don't trigger it).
        if (p.fallDistance > (boots == 2 ? 3f : 6f) && p.getDeltaMovement().y < -0.4) {
            // Ten ticks of slow falling, renewed each tick while the conditions hold; ambient,
            // with no particles and no icon.
            p.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 10, 0, true, false, false));
            // The glide cost is charged per installed boot.
            drain(d, SandevistanData.BOOT_GLIDE_COST[Math.max(1, bootTier(d)) - 1] * boots, dt);
        }
    }

    /** Switched-on eyes drain energy; eye type 4 keeps Night Vision topped up. */
    private static void eyeTick(ServerPlayer p, SandevistanData d, float dt) {
        int eye = d.eye();
        if (!d.eyeOn) return;
        // An eye that is no longer type 2 or 4, or a failed drain, switches the eye off. Type 2
        // costs 8 FE/s and type 4 costs 6 FE/s.
        if ((eye != 2 && eye != 4) || !drain(d, eye == 2 ? 8.0F
                : 6.0F, dt)) {
            d.eyeOn = false;
            if (eye == 4 && !d.active)
                p.removeEffect(MobEffects.NIGHT_VISION);
            return;
        }
        if (eye == 4) {
            MobEffectInstance cur = p.getEffect(MobEffects.NIGHT_VISION);
            // Topped up to 400 ticks whenever under 300, so the effect stays above the last 200
            // ticks where vanilla's night vision starts to flicker.
            if (cur == null || cur.getDuration() < 300)
                p.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 400, 0, true, false, false));
        }
    }

    // ===== XP bonus =======================================================

    /**
     * Adds the tier's XP bonus to an experience amount, draining 2 energy per bonus
     * point; without energy the amount stays untouched.
     */
    public static int xpAmount(ServerPlayer p, int amount) {
        SandevistanData d = SandevistanData.get(p);
        int tier = d.extTier(3);
        // Without the part, energy or a positive amount, the amount is returned untouched.
        if (tier == 0 || amount <= 0 || !d.hasEnergy()) return amount;
        // Math.round rounds halves up: 10 XP at a 0.25 bonus gives round(2.5) = 3.
        int bonus = Math.round(amount * SandevistanData.XP_BONUS[tier - 1]);
        // dt of 1 charges the cost once: 2 FE per bonus point times the user multiplier, so the
        // 3-point example costs 6 times mult. It also counts toward this tick's shown rate.
        if (bonus > 0 && drain(d, bonus * 2.0F, 1))
            return amount + bonus;
        return amount;
    }

    /** Fall damage multiplier from installed boots. */
    public static float fallMultiplier(SandevistanData d) {
        int boots = (d.ext[0] != 0 ? 1 : 0)
                + (d.ext[1] != 0 ? 1 : 0);
        // Without boots or without energy, fall damage is not reduced.
        if (boots == 0 || !d.hasEnergy()) return 1F;
        int i = Math.max(1, bootTier(d)) - 1;
        // A pair uses the two-boot table and a single boot uses the one-boot table, both indexed
        // by the higher boot tier.
        return (float) (boots == 2 ? SandevistanData.BOOT_FALL_TWO[i]
                : SandevistanData.BOOT_FALL_ONE[i]);
    }
}
