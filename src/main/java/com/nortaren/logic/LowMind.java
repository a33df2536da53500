package com.nortaren.logic;

import com.nortaren.data.SandevistanData;
import com.nortaren.registry.ModRegistries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class LowMind {
    private LowMind() {
    }

    private static final ResourceLocation FATIGUE = ResourceLocation.fromNamespaceAndPath("sandevistan", "low_mind_fatigue");

    /**
     * Creep ceiling of the Low Mind. Stubbed: always 0; gainFactor and immunoFactor are neutral (1).
     */
    public static float creepCap(SandevistanData d) {
        return 0f;
    }

    public static float gainFactor(SandevistanData d) {
        return 1f;
    }

    public static float immunoFactor(SandevistanData d) {
        return 1f;
    }

    /** Randomizes a base interval to 70%-130%. */
    private static float next(ServerPlayer p, float base) {
        // E.g. base 60 gives 42 to 78.
        return base * (0.7f + p.getRandom().nextFloat() * 0.6f);
    }

    public static void tick(ServerPlayer p, SandevistanData d, float dt) {
        int tier = d.lowTier();
        // Slowness scaled by how low the mind is.
        slowness(p, d);

        // Attack speed penalty that scales with the tier.
        SandevistanLogic.setMod(p, Attributes.ATTACK_SPEED, FATIGUE, -0.04 * tier, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, tier > 0);

        // Slots: 1/2 interrupt timer and interval, 3/4 swap timer and interval, 5 revert timer, 6
        // mob reaction timer.
        float[] aux = d.lowT;

        {
            // Revert a pending swap after 1 second.
            if (d.swapA >= 0) {
                // Runs before the tier-0 return, so a pending swap still reverts after the tier
                // drops or the player dies.
                aux[5] += dt;
                if (aux[5] >= 1f) {
                    revertSwap(p, d);
                }
            }
            if (tier == 0 || !p.isAlive() || p.isSpectator()) {
                aux[0] = 0;
                return;
            }

            // Interrupt the held item: stop using it and put it on cooldown.
            aux[1]  += dt;
            // A non-positive interval means none is set yet; tier 1 then waits 63 to 117.
            if (aux[2] <= 0) aux[2] = next(p, tier == 1 ? 90f : tier == 2 ? 60f : 40f);
            if (aux[1] >= aux[2]) {
                aux[1] = 0;
                aux[2] = next(p, tier == 1 ? 90f : tier == 2 ? 60f : 40f);
                ItemStack held = p.getMainHandItem();
                if (!held.isEmpty() && !SandevistanLogic.locked(d)) {
                    p.stopUsingItem();
                    // 10 ticks is half a second.
                    p.getCooldowns().addCooldown(held.getItem(), 10);
                }
            }

            // Hotbar swap from tier 2 on, while no swap is pending.
            if (tier >= 2 && d.swapA < 0) {
                aux[3] += dt;
                if (aux[4] <= 0) aux[4] = next(p, tier == 2 ? 240f : 150f);
                if (aux[3] >= aux[4]) {
                    aux[3] = 0;
                    aux[4] = next(p, tier == 2 ? 240f : 150f);
                    swap(p, d);
                }
            }

            // Nearby mobs react to the player, once per second.
            if (tier >= 2) {
                aux[6] += dt;
                if (aux[6] >= 1f) {
                    aux[6] = 0;
                    world(p, tier);
                }
            }
        }
    }

    /**
     * Slowness scaled with how low the mind is: <=5% -> IV, <=20% -> III, <=30% -> II, <=50% -> I,
     * above that none. Refreshed with a 3 second duration.
     */
    private static void slowness(ServerPlayer p, SandevistanData d) {
        float m = (d.mind / 100f) * 100f;
        int amp = m <= 5 ? 3 : (m <= 20 ? 2 : (m <= 30 ? 1 : (m <= 50 ? 0 : -1)));
        if (amp < 0 || !p.isAlive() || p.isSpectator() || p.isCreative()) return;
        MobEffectInstance cur = p.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
        // Never weakens a stronger slowness and re-adds only below 1 second left, so the effect is
        // not reset every tick.
        if (cur == null || cur.getAmplifier() < amp
                || (cur.getAmplifier() == amp && cur.getDuration() < 20)) {
            p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, amp, true, false, true));
        }
    }

    private static void swap(ServerPlayer p, SandevistanData d) {
        // Only swap while no other menu is open.
        if (p.containerMenu != p.inventoryMenu) return;
        int a = p.getRandom().nextInt(9);
        // Offset 1..8 modulo 9 always picks a slot other than a, e.g. a=3 with roll 7 gives b=2.
        int b = (a + 1 + p.getRandom().nextInt(8)) % 9;
        ItemStack sa = p.getInventory().getItem(a);
        ItemStack sb = p.getInventory().getItem(b);
        // Two empty slots = no visible effect.
        if (sa.isEmpty() && sb.isEmpty()) return;
        p.getInventory().setItem(a, sb);
        p.getInventory().setItem(b, sa);
        d.swapA = a; d.swapB = b; d.swapRefA = sa; d.swapRefB = sb;
        d.lowT[5] = 0; // starts the countdown until revert
    }

    /** Returns the items to the original slots (unless the player already moved them). */
    private static void revertSwap(ServerPlayer p, SandevistanData d) {
        int a = d.swapA, b = d.swapB;
        // Clear the pending swap first.
        d.swapA = -1; d.swapB = -1;
        if (a < 0 || b < 0) return;
        // Revert only if both slots still contain exactly what was swapped.
        if (p.getInventory().getItem(a) == d.swapRefB && p.getInventory().getItem(b) == d.swapRefA) {
            p.getInventory().setItem(a, d.swapRefA);
            p.getInventory().setItem(b, d.swapRefB);
        }
        // Drop the references, kept only to compare on revert.
        d.swapRefA = ItemStack.EMPTY; d.swapRefB = ItemStack.EMPTY;
    }

    private static void world(ServerPlayer p, int tier) {
        double fleeR = 6.0;
        double aggroR = tier == 2 ? 24.0 : 28.0;
        // In Creative mobs only run away; hostile mobs never target the player.
        boolean noHostile = p.isCreative();
        // The search box is a cube, so the distance check trims its corners.
        for (Mob m : p.level().getEntitiesOfClass(Mob.class, p.getBoundingBox().inflate(aggroR))) {
            double dist = m.distanceTo(p);
            if (m instanceof Villager v) {
                // Exception: the Ripperdoc always stays.
                if (v.getVillagerData().getProfession() == ModRegistries.RIPPERDOC.get()) continue;
                if (dist < fleeR && p.getRandom().nextFloat() < 0.4f) away(m, p);
            } else if (m instanceof Animal) {
                if (dist < fleeR && p.getRandom().nextFloat() < 0.4f) away(m, p);
            } else if (m instanceof Monster && !noHostile && m.getTarget() == null && dist <= aggroR && p.getRandom().nextFloat() < 0.25f) {
                // Hostile mobs without a target may pick the player.
                m.setTarget(p);
            }
        }
    }

    private static void away(Mob m, ServerPlayer p) {
        Vec3 dir = m.position().subtract(p.position());
        // Skips a mob standing on the player, whose direction cannot be normalized.
        if (dir.lengthSqr() < 1.0E-4) return;
        dir = dir.normalize().scale(7);
        // Normalized in 3D but only x and z are used, so the horizontal step is shorter than 7
        // when heights differ.
        m.getNavigation().moveTo(m.getX() + dir.x, m.getY(), m.getZ() + dir.z, 1.1);
    }
}
