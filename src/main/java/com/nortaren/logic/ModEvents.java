/*
 * Routes NeoForge game events for server-side players to the Sandevistan logic: ticks, damage,
 * healing, falls, XP, knockback, item use, interaction, death, connection changes and server stop
 * each hand off to SandevistanLogic, ExtLogic, Quests, LiveAim or Net. Per-player state comes from
 * SandevistanData.get, and most handlers branch on its active flag, chip flags or tier values.
 * Several handlers listen to LivingIncomingDamageEvent and change the same amount in turn. Only
 * reflex sets a priority (HIGHEST); the rest run in the bus's default order. The class also
 * registers the /sandevistan operator commands that set mind, insanity and psychosis values.
 */
package com.nortaren.logic;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.net.Net;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "sandevistan")
public final class ModEvents {

    private ModEvents() {}

    @SubscribeEvent
    public static void playerTick(PlayerTickEvent.Post e) {
        // The ServerPlayer check drops client-side ticks. While active, item cooldowns step extra
        // times per tick: with extraTicks returning 2, a cooldown advances 3 ticks per game tick.
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        // Runs before the active flag is read, so the cooldown boost follows the state this tick's
        // update left behind.
        SandevistanLogic.tick(sp);
        if (SandevistanData.get(sp).active) {
            int extra = SandevistanLogic.extraTicks(sp);
            for (int i = 0; i < extra; i++) sp.getCooldowns().tick();
        }
    }

    @SubscribeEvent
    public static void serverTick(ServerTickEvent.Post e) {
        // Called once per server tick, after the levels have ticked (Post phase).
        SandevistanLogic.updateTickRate(e.getServer());
    }

    @SubscribeEvent
    public static void incoming(LivingIncomingDamageEvent e) {
        if (!(e.getSource().getEntity() instanceof ServerPlayer sp)) return;
        // A player hurting themselves is ignored.
        if (e.getEntity() == sp) return;
        // Clearing the target's hurt-immunity window lets an active attacker land hits back to
        // back instead of having them absorbed.
        if (SandevistanData.get(sp).active) e.getEntity().invulnerableTime = 0;
    }



    @SubscribeEvent
    public static void skinResist(LivingIncomingDamageEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp) || e.getAmount() <= 0) return;
        // The tier kept in ext slot 18 indexes SKIN_RESIST at t-1, so t must not exceed that
        // array's length.
        int t = SandevistanData.get(sp).extTier(18);
        if (t <= 0 || e.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return;
        // Removes the stored fraction: with 0.25, 8 damage becomes 6. Zero or negative amounts and
        // sources that bypass invulnerability were excluded above.
        e.setAmount(e.getAmount() * (1f - SandevistanData.SKIN_RESIST[t - 1]));
    }


    @SubscribeEvent
    public static void chipDamage(LivingIncomingDamageEvent e) {
        if (e.getAmount() <= 0) return;

        // Chip 1 is spent only on a player's direct attack (PLAYER_ATTACK type) on another entity.
        // Chip 2 is spent whenever the player takes positive damage, so both can fire on one
        // player-versus-player hit.
        if (e.getSource().getEntity() instanceof ServerPlayer atk && e.getEntity() != atk
                && e.getSource().is(DamageTypes.PLAYER_ATTACK)
                && SandevistanData.get(atk).chipActive(1)) SandevistanLogic.useChip(atk, 1);

        if (e.getEntity() instanceof ServerPlayer sp && SandevistanData.get(sp).chipActive(2))
            SandevistanLogic.useChip(sp, 2);
    }


    @SubscribeEvent
    public static void chipMining(BlockEvent.BreakEvent e) {
        // Chip 3 is spent on every block broken while it is active.
        if (e.getPlayer() instanceof ServerPlayer sp && SandevistanData.get(sp).chipActive(3))
            SandevistanLogic.useChip(sp, 3);
    }


    @SubscribeEvent
    public static void bootFall(LivingFallEvent e) {
        // Multiplies into the existing multiplier, so it stacks with chipFall's 0.8 whatever order
        // the two run in.
        if (e.getEntity() instanceof ServerPlayer sp)
            e.setDamageMultiplier(e.getDamageMultiplier() * ExtLogic.fallMultiplier(SandevistanData.get(sp)));
    }


    @SubscribeEvent
    public static void xpGain(PlayerXpEvent.XpChange e) {
        // The XP change is replaced by whatever ExtLogic.xpAmount returns for this player and
        // amount.
        if (e.getEntity() instanceof ServerPlayer sp)
            e.setAmount(ExtLogic.xpAmount(sp, e.getAmount()));
    }


    @SubscribeEvent
    public static void chipFall(LivingFallEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp) || !SandevistanData.get(sp).chipActive(4)) return;
        // The chip is spent only on falls over 3 blocks, but the 20% cut applies to any fall. A
        // 2.5-block fall takes 0.8x damage without using the chip.
        if (e.getDistance() > 3f) SandevistanLogic.useChip(sp, 4);
        e.setDamageMultiplier(e.getDamageMultiplier() * 0.8f);
    }


    @SubscribeEvent
    public static void heartHeal(LivingHealEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp) || !SandevistanData.get(sp).heart) return;
        SandevistanData hd = SandevistanData.get(sp);
        // Scales healing by 1 plus the HEART_HEAL entry that SandevistanData.at picks for
        // tierOf(6): an entry of 0.5 turns 4 healing into 6.
        e.setAmount(e.getAmount() * (1f + (float) SandevistanData.at(SandevistanData.HEART_HEAL, hd.tierOf(6))));
    }


    /**
     * HIGHEST lets tryReflex see the hit first. Once it cancels, the later incoming-damage
     * handlers here do not receive the event, because none of them opts in to cancelled events.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void reflex(LivingIncomingDamageEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (SandevistanLogic.tryReflex(sp, e.getSource())) e.setCanceled(true);
    }


    @SubscribeEvent
    public static void doseHeal(LivingHealEvent e) {
        // A nonzero ext[17] adds 30% healing, multiplying with heartHeal's bonus.
        if (e.getEntity() instanceof ServerPlayer sp && SandevistanData.get(sp).ext[17] != 0)
            e.setAmount(e.getAmount() * 1.3f);
    }


    @SubscribeEvent
    public static void variantDamage(LivingIncomingDamageEvent e) {

        // Attacker side: an active player's variant multiplies outgoing damage.
        if (e.getSource().getEntity() instanceof ServerPlayer atk && e.getEntity() != atk
                && SandevistanData.get(atk).active) {
            var v = SandevistanData.get(atk).variant();
            float mult = v.damage;
            // The airborne bonus applies only when airDamage exceeds 1 and the attacker is off the
            // ground, out of water and off ladders. With damage 1.2 and airDamage 1.5 the
            // multiplier is 1.8.
            if (v.airDamage > 1f && !atk.onGround() && !atk.isInWater() && !atk.onClimbable())
                mult = v.damage * v.airDamage;
            if (mult != 1f) e.setAmount(e.getAmount() * mult);
        }

        // Defender side: only variant taken values below 1 are applied, so this can reduce damage
        // but never raise it. Invulnerability-bypassing sources are excluded.
        if (e.getEntity() instanceof ServerPlayer sp && SandevistanData.get(sp).active
                && SandevistanData.get(sp).variant().taken < 1f
                && !e.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY))
            e.setAmount(e.getAmount() * SandevistanData.get(sp).variant().taken);
    }


    @SubscribeEvent
    public static void mantis(LivingIncomingDamageEvent e) {
        if (!(e.getSource().getEntity() instanceof ServerPlayer sp)) return;
        // Requires the player to be the direct source, which excludes their projectiles and
        // self-damage.
        if (e.getSource().getDirectEntity() != sp || e.getEntity() == sp) return;
        float b = ExtLogic.mantisBonus(sp);
        // A flat bonus added to the amount. Wear is applied only on the hits that actually
        // received it.
        if (b > 0f) { e.setAmount(e.getAmount() + b); ExtLogic.mantisWear(sp); }
    }



    @SubscribeEvent
    public static void dodge(LivingIncomingDamageEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp) || !SandevistanData.get(sp).active) return;
        DamageSource src = e.getSource();
        // Damage with no causing or direct entity cannot be dodged.
        if (src.getEntity() == null && src.getDirectEntity() == null) return;
        boolean projectile = src.getDirectEntity() instanceof Projectile;
        // Projectiles are always dodgeable. Other hits are not when they carry any of the
        // environmental or armour/invulnerability-bypassing tags.
        if (!projectile &&
                (src.is(DamageTypeTags.BYPASSES_INVULNERABILITY) || src.is(DamageTypeTags.BYPASSES_ARMOR)
                        || src.is(DamageTypeTags.IS_EXPLOSION) || src.is(DamageTypeTags.IS_FALL)
                        || src.is(DamageTypeTags.IS_DROWNING) || src.is(DamageTypeTags.IS_FREEZING)
                        || src.is(DamageTypeTags.IS_FIRE))) return;
        // The variant's dodge value is the chance per hit: 0.3 cancels about 30% of eligible hits,
        // and SandevistanLogic.dodged runs only for those.
        if (SandevistanData.get(sp).variant().dodge > 0
                && sp.getRandom().nextFloat() < SandevistanData.get(sp).variant().dodge) {
            e.setCanceled(true);
            SandevistanLogic.dodged(sp);
        }
    }


    @SubscribeEvent
    public static void extraKnockback(LivingDamageEvent.Post e) {
        if (!(e.getSource().getEntity() instanceof ServerPlayer sp)) return;
        // Post phase, so this sees the damage after every reduction and skips hits reduced to 0.
        if (e.getEntity() == sp || !SandevistanData.get(sp).active || e.getNewDamage() <= 0) return;
        LivingEntity v = e.getEntity();
        double dx = v.getX() - sp.getX(), dz = v.getZ() - sp.getZ();
        double len = Math.sqrt(dx * dx + dz * dz);
        // Guards the division below when the attacker and victim share a horizontal position.
        if (len < 1.0e-4) return;
        // Resistance is weighted 4x: with variant knockback 1.0 and resistance 0.5, k = 1/3. The
        // push is horizontal and away from the attacker, plus a fixed 0.1 upward.
        double k = SandevistanData.get(sp).variant().knockback
                / (1.0 + v.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE) * 4.0);
        v.setDeltaMovement(v.getDeltaMovement().add(dx / len * k, 0.1, dz / len * k));
        // Marks the velocity change to be sent to clients.
        v.hurtMarked = true;
    }


    @SubscribeEvent
    public static void knockbackTaken(LivingKnockBackEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        SandevistanData d = SandevistanData.get(sp);
        float f = SandevistanLogic.psyResist(d);
        // psyResist is a fraction: 1 or more cancels knockback outright, and 0.4 leaves 60% of the
        // strength.
        if (f <= 0f) return;
        if (f >= 1f) e.setCanceled(true);
        else e.setStrength(e.getStrength() * (1f - f));
    }


    @SubscribeEvent
    public static void useTick(LivingEntityUseItemEvent.Tick e) {
        if (e.getEntity() instanceof ServerPlayer sp && SandevistanData.get(sp).active) {
            int extra = SandevistanLogic.extraTicks(sp);
            // Shortens the remaining use time by the extra ticks, clamped at 1 so the game still
            // finishes the use through its normal path.
            e.setDuration(Math.max(1, e.getDuration() - extra));
        }
    }

    /** The charge at the swing: the game resets it before the hit's damage events run. */
    @SubscribeEvent
    public static void swing(AttackEntityEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) SandevistanData.get(sp).swing = sp.getAttackStrengthScale(0.5F);
    }

    @SubscribeEvent
    public static void inject(AttackEntityEvent e) {
        // Applies only when a player hits another player while sneaking with an ImmunoItem in the
        // main hand.
        if (!(e.getEntity() instanceof ServerPlayer sp) || !(e.getTarget() instanceof ServerPlayer target)) return;
        ItemStack held = sp.getMainHandItem();
        if (!(held.getItem() instanceof ImmunoItem im) || !sp.isShiftKeyDown()) return;
        // The attack is cancelled before the lock and apply checks, so this gesture never deals
        // damage even when the injection fails.
        e.setCanceled(true);
        if (SandevistanLogic.locked(SandevistanData.get(sp))) return;
        if (!SandevistanLogic.applyImmuno(target, sp, im.tier())) return;
        sp.level().playSound(null, target.blockPosition(), SoundEvents.GENERIC_DRINK, SoundSource.PLAYERS, 1f, 1f);
        sp.displayClientMessage(Tx.t(net.minecraft.ChatFormatting.AQUA, "immuno.injected", target.getDisplayName()), true);
        // Outside creative, one item is used and an empty bottle is given back, or dropped at the
        // player if the inventory has no room.
        if (!sp.getAbilities().instabuild) {
            held.shrink(1);
            ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE);
            if (!sp.getInventory().add(bottle)) sp.drop(bottle, false);
        }
    }



    /**
     * Null and non-server players count as unlocked, because the instanceof test fails for them.
     */
    private static boolean locked(net.minecraft.world.entity.player.Player p) {
        return p instanceof ServerPlayer sp && SandevistanLogic.locked(SandevistanData.get(sp));
    }


    @SubscribeEvent public static void lockUse(LivingEntityUseItemEvent.Start e) {
        // Non-player entities are passed as null and so are never blocked.
        if (locked(e.getEntity() instanceof net.minecraft.world.entity.player.Player pl ? pl : null)) e.setCanceled(true);
    }

    @SubscribeEvent public static void lockRightClickItem(PlayerInteractEvent.RightClickItem e) {
        if (locked(e.getEntity())) e.setCanceled(true);
    }


    /**
     * Wooden doors and fence gates count, iron doors do not, so locked players can still open
     * hand-operated passages.
     */
    public static boolean isHandDoor(net.minecraft.world.level.block.state.BlockState s) {
        return (s.getBlock() instanceof net.minecraft.world.level.block.DoorBlock || s.getBlock() instanceof net.minecraft.world.level.block.FenceGateBlock)
                && !s.is(net.minecraft.world.level.block.Blocks.IRON_DOOR);
    }

    @SubscribeEvent public static void lockRightClickBlock(PlayerInteractEvent.RightClickBlock e) {
        // Blocks every block interaction for locked players except the hand doors above.
        if (locked(e.getEntity()) && !isHandDoor(e.getLevel().getBlockState(e.getPos()))) e.setCanceled(true);
    }
    @SubscribeEvent public static void lockEntityInteract(PlayerInteractEvent.EntityInteract e) {
        if (locked(e.getEntity())) e.setCanceled(true);
    }



    @SubscribeEvent public static void lockToss(ItemTossEvent e) {
        // The toss is cancelled and the stack goes back into the inventory.
        if (locked(e.getPlayer())) { e.setCanceled(true); e.getPlayer().getInventory().add(e.getEntity().getItem()); }
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) SandevistanLogic.resetOnDeath(sp);
        // Kill credit goes to a player killer other than the victim, so suicides are not counted.
        if (e.getSource().getEntity() instanceof ServerPlayer killer && e.getEntity() != killer)
            Quests.onKill(killer, e.getEntity());
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) SandevistanLogic.onLogin(sp);
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) {
            SandevistanLogic.onLogout(sp);
            // Drops this player's LiveAim entry, keyed by UUID.
            LiveAim.clear(sp.getUUID());
        }
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) SandevistanLogic.onRespawn(sp);
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        // Re-sends the player's data after a dimension change.
        if (e.getEntity() instanceof ServerPlayer sp) Net.sync(sp);
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent e) {
        // Every branch needs permission level 2. insanidade (0–100) and psicose (0–300) act only
        // on the executing player, so getPlayerOrException fails when they are run from the
        // console.
        e.getDispatcher().register(Commands.literal("sandevistan")
                .then(Commands.literal("mente").requires(s -> s.hasPermission(2))
                        .then(mindMode("add", 0))
                        .then(mindMode("remove", 1))
                        .then(mindMode("set", 2))
                        .then(Commands.literal("atual")
                                .then(mindMode("add", 0, true))
                                .then(mindMode("remove", 1, true))
                                .then(mindMode("set", 2, true))))
                .then(Commands.literal("insanidade").requires(s -> s.hasPermission(2))
                        .then(Commands.argument("valor", FloatArgumentType.floatArg(0, 100))
                                .executes(c -> {
                                    ServerPlayer p = c.getSource().getPlayerOrException();
                                    SandevistanLogic.setIns(p, FloatArgumentType.getFloat(c, "valor"));
                                    return 1;
                                })))
                .then(Commands.literal("psicose").requires(s -> s.hasPermission(2))
                        .then(Commands.argument("valor", FloatArgumentType.floatArg(0, 300))
                                .executes(c -> {
                                    ServerPlayer p = c.getSource().getPlayerOrException();
                                    SandevistanLogic.setPsy(p, FloatArgumentType.getFloat(c, "valor"));
                                    return 1;
                                }))));
    }

    /**
     * Overload for the plain add/remove/set branches, which pass current=false.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> mindMode(String name, int mode) {
        return mindMode(name, mode, false);
    }

    /**
     * Mode 0, 1 and 2 stand for add, remove and set. Without alvos the command acts on the
     * executor; with alvos it acts on each matched player and returns how many it adjusted.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> mindMode(String name, int mode, boolean current) {
        return Commands.literal(name)
                .then(Commands.argument("valor", IntegerArgumentType.integer(0, 100))
                        .executes(c -> {
                            adjust(c.getSource().getPlayerOrException(), mode,
                                    IntegerArgumentType.getInteger(c, "valor"), current);
                            return 1;
                        })
                        .then(Commands.argument("alvos", EntityArgument.players())
                                .executes(c -> {
                                    int v = IntegerArgumentType.getInteger(c, "valor");
                                    int n = 0;
                                    for (ServerPlayer sp : EntityArgument.getPlayers(c, "alvos")) {
                                        adjust(sp, mode, v, current);
                                        n++;
                                    }
                                    return n;
                                })));
    }

    private static void adjust(ServerPlayer p, int mode, int value, boolean current) {
        // The atual branches (current=true) go to adjustCurrentMind; the others go to adjustMind.
        if (current) SandevistanLogic.adjustCurrentMind(p, mode, value);
        else SandevistanLogic.adjustMind(p, mode, value);
    }

    @SubscribeEvent
    public static void serverStopped(ServerStoppedEvent e) {
        // Runs after the server has fully stopped.
        SandevistanLogic.clearAll();
    }

}
