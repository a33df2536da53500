/*
 * Server-side game event handlers that change how tools and weapons behave. Each static method is
 * registered on the event bus through the class annotation and runs on its own, with no required
 * call order. They share lookups from ToolMods (power, maxTier, isModTool, modItem) and the
 * registered item lists in ModRegistries. Only the thunderous branch keeps state between calls, as
 * a cooldown stamp in the attacker's persistent data.
 */
package com.nortaren.tool;

import com.nortaren.registry.ModRegistries;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "sandevistan")
public final class ToolEvents {

    /**
     * Private so the class is never instantiated; every handler is static.
     */
    private ToolEvents() {}

    /** Multi-tools dig obsidian at 4/9 of the normal speed. */
    @SubscribeEvent
    public static void breakSpeed(PlayerEvent.BreakSpeed event) {
        if (event.getEntity().getMainHandItem().getItem() instanceof MultiToolItem
                && event.getState().is(Tags.Blocks.OBSIDIANS)) {
            // Scaling the already-modified speed lets other speed changes compound; for example, a
            // speed of 9 becomes 4.
            event.setNewSpeed(event.getNewSpeed() * (4f / 9f));
        }
    }

    /**
     * Matches the stack against the item registered at a fixed position in a deferred item list;
     * List.get throws if the index is past the end.
     */
    private static boolean is(ItemStack stack, List<net.neoforged.neoforge.registries.DeferredItem<net.minecraft.world.item.Item>> list, int index) {
        return stack.is(list.get(index).get());
    }

    /** Anvil: an enchanted book on the mod encanto item yields the matching modded item. */
    @SubscribeEvent
    public static void anvil(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        // Requires both slots, so every other anvil combination is left to normal handling.
        if (!left.is(ModRegistries.MOD_ENCANTO.get()) || !right.is(Items.ENCHANTED_BOOK)) return;
        ItemEnchantments stored = right.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
        // The first stored enchantment that ToolMods maps to a non-empty item decides the output,
        // in the key set's iteration order.
        for (Holder<Enchantment> h : stored.keySet()) {
            Optional<ResourceKey<Enchantment>> key = h.unwrapKey();
            // Holders without a registry key are skipped because the enchantment id string cannot
            // be built from them.
            if (key.isEmpty()) continue;
            int level = stored.getLevel(h);
            ItemStack modded = ToolMods.modItem(new ToolMods.Mod(ToolMods.ENCH_CODE, key.get().location().toString(), level));
            if (!modded.isEmpty()) {
                event.setOutput(modded);
                // The experience cost equals the enchantment level with a floor of 1, so level 3
                // costs 3 and level 0 costs 1.
                event.setCost(Math.max(1, level));
                // Only one book is taken from the right slot.
                event.setMaterialCost(1);
                return;
            }
        }
    }

    /** Notify clients of a specific trident skin so it can render. */
    @SubscribeEvent
    public static void tridentJoin(net.neoforged.neoforge.event.entity.EntityJoinLevelEvent event) {
        // Runs only on the server and only for fresh spawns, not chunk reloads, so the skin packet
        // goes out once per throw.
        if (!event.getLevel().isClientSide() && !event.loadedFromDisk()
                && event.getEntity() instanceof net.minecraft.world.entity.projectile.ThrownTrident t) {
            if (t.getOwner() instanceof net.minecraft.world.entity.LivingEntity owner) {
                // The owner's current use item identifies which trident was thrown; kind stays 0
                // for any other item, and then nothing is sent.
                ItemStack item = owner.getUseItem();
                int kind = 0;
                if (item.is(ModRegistries.TRIDENTE_ACO.get())) kind = 1;
                else if (item.is(ModRegistries.TRIDENTE_CIBER.get())) kind = 2;
                if (kind > 0) {
                    net.neoforged.neoforge.network.PacketDistributor.sendToAllPlayers(
                            new com.nortaren.net.TridentSkinPayload(t.getUUID(), kind));
                }
            }
        }
    }

    /** On arrow spawn: damage bonus by the firing weapon's material, plus crossbow power. */
    @SubscribeEvent
    public static void arrowJoin(net.neoforged.neoforge.event.entity.EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide() || event.loadedFromDisk()) return;
        if (!(event.getEntity() instanceof net.minecraft.world.entity.projectile.AbstractArrow arrow)) return;
        ItemStack source = arrow.getWeaponItem();
        if (source == null || source.isEmpty()) return;

        // Multipliers compound: a crossbow at index 5 of FERRAMENTAS_ACO with DAMAGE power 2 gives
        // 1.1 × 1.2 = 1.32, turning a base damage of 2.0 into 2.64.
        double mult = 1.0;
        if (is(source, ModRegistries.FERRAMENTAS_ACO, 5) || is(source, ModRegistries.FERRAMENTAS_ACO, 6)) mult = 1.1;
        else if (is(source, ModRegistries.FERRAMENTAS_CIBER, 5) || is(source, ModRegistries.FERRAMENTAS_CIBER, 6)) mult = 1.2;
        if (source.getItem() instanceof net.minecraft.world.item.CrossbowItem) {
            mult *= (1.0 + 0.1 * ToolMods.power(source, ToolMods.DAMAGE));
        }
        // The arrow is written only when some bonus applied.
        if (mult != 1.0) arrow.setBaseDamage(arrow.getBaseDamage() * mult);
    }

    /** Bow power quick-charge: occasionally drop a tick from the use duration. */
    @SubscribeEvent
    public static void bowTick(net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.Tick event) {
        ItemStack stack = event.getItem();
        if (!(stack.getItem() instanceof net.minecraft.world.item.BowItem)) return;
        if (!ToolMods.isModTool(stack)) return;
        int power = ToolMods.power(stack, ToolMods.SPEED);
        if (power <= 0) return;
        // Each power level adds 15% per tick, capped at 90%: power 3 gives 0.45, and power 6 or
        // more gives 0.9.
        float chance = Math.min(0.9f, 0.15f * power);
        if (event.getEntity().getRandom().nextFloat() < chance) {
            // On success, one extra tick comes off the remaining use time, so the draw completes
            // sooner.
            event.setDuration(event.getDuration() - 1);
        }
    }

    /** On-hit aspects: frostbite / venomous / withering / thunderous.
     *  Pulls the weapon from the damage source, falling back to the
     *  attacker's main hand for direct hits. */
    @SubscribeEvent
    public static void aspects(net.neoforged.neoforge.event.entity.living.LivingDamageEvent.Post event) {
        net.minecraft.world.damagesource.DamageSource source = event.getSource();
        ItemStack item = source.getWeaponItem();
        // The main-hand fallback covers only direct melee hits; a projectile hit with no weapon
        // item stays empty and is ignored.
        if (item == null || item.isEmpty()) {
            if (source.getEntity() instanceof net.minecraft.world.entity.LivingEntity attacker
                    && source.getDirectEntity() == attacker) {
                item = attacker.getMainHandItem();
            }
        }
        if (item == null || item.isEmpty() || !ToolMods.isModTool(item)) return;
        net.minecraft.world.entity.LivingEntity target = event.getEntity();
        // Effects are applied only on the server and only to living targets.
        if (target.level().isClientSide || !target.isAlive()) return;
        int tier = ToolMods.maxTier(item, ToolMods.FREEZE); // frostbite: freeze + slowness chip
        if (tier > 0 && !target.getType().is(net.minecraft.tags.EntityTypeTags.FREEZE_IMMUNE_ENTITY_TYPES)) {
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.MOVEMENT_SLOWDOWN, 20 * (2 + tier), 1));
            // Sets frozen ticks past the freezing threshold by 40 × (2 + tier); tier 2 puts the
            // target 160 ticks over.
            target.setTicksFrozen(target.getTicksRequiredToFreeze() + 40 * (2 + tier));
            if (target.level() instanceof net.minecraft.server.level.ServerLevel sl2) {
                sl2.sendParticles(net.minecraft.core.particles.ParticleTypes.SNOWFLAKE,
                        target.getX(), target.getY() + target.getBbHeight() / 2.0f, target.getZ(),
                        12, 0.3, 0.4, 0.3, 0.02);
            }
        }
        tier = ToolMods.maxTier(item, ToolMods.VENOM); // venomous (non-undead)
        if (tier > 0 && !target.getType().is(net.minecraft.tags.EntityTypeTags.UNDEAD)) {
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.POISON, 100, tier - 1));
        }
        tier = ToolMods.maxTier(item, ToolMods.WITHER); // withering
        if (tier > 0) {
            net.minecraft.world.effect.MobEffectInstance eff =
                    new net.minecraft.world.effect.MobEffectInstance(
                            net.minecraft.world.effect.MobEffects.WITHER, 100, tier - 1);
            // canBeAffected lets targets immune to wither skip the effect.
            if (target.canBeAffected(eff)) target.addEffect(eff);
        }
        // Thunderous: chance to strike a lightning bolt on hit (scales with tier), per-attacker cooldown.
        tier = ToolMods.maxTier(item, ToolMods.THUNDER);
        if (tier > 0 && source.getEntity() instanceof net.minecraft.world.entity.LivingEntity atk
                && target.level() instanceof net.minecraft.server.level.ServerLevel sl) {
            // Any failure is caught and logged so the rest of damage handling is not interrupted.
            try {
                long now = sl.getGameTime();
                net.minecraft.nbt.CompoundTag sp = atk.getPersistentData();
                // getLong returns 0 for a missing key, so an attacker with no stamp can strike
                // immediately.
                long nextAt = sp.getLong("sdv_thunder");
                if (nextAt > now + 200) nextAt = 0; // reset a cooldown stamp too far in the future
                if (now >= nextAt) {
                    double[] chance = {0.05, 0.08, 0.12};
                    // Tier is capped at 3 for indexing, so tier 5 uses the 12% chance.
                    if (Math.random() < chance[Math.min(tier, 3) - 1]) {
                        // The 100-tick cooldown starts only when a strike actually fires.
                        sp.putLong("sdv_thunder", now + 100);
                        net.minecraft.world.entity.LightningBolt bolt =
                                net.minecraft.world.entity.EntityType.LIGHTNING_BOLT.create(sl);
                        if (bolt != null) {
                            bolt.setPos(target.getX(), target.getY(), target.getZ());
                            // The bolt is visual only; the real damage comes from the explicit
                            // 5-point hurt below, not from the bolt entity.
                            bolt.setVisualOnly(true);
                            sl.addFreshEntity(bolt);
                        }
                        target.invulnerableTime = 0; // let the extra strike land alongside this hit
                        target.hurt(sl.damageSources().lightningBolt(), 5f);
                    }
                }
            } catch (Throwable t) {
                com.mojang.logging.LogUtils.getLogger().warn("Thunderous aspect failed", t);
            }
        }
    }
}
