/*
 * Defines the license quests for tiers 2 to 4 and tracks each player's progress in SandevistanData
 * through licence, qOn, the qp array and qActiveAcc. qp[i] holds progress for the objective at
 * index i of the current quest, which is always the one for licence + 1. action accepts that
 * quest, and kills, active time and item deliveries then raise qp. Completing once done is true
 * raises licence to that tier and clears progress.
 */
package com.nortaren.logic;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.net.Net;
import com.nortaren.registry.ModRegistries;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Quests do Charlatão: 3 patamares (2 a 4) de licença. */
public final class Quests {
    private Quests() {}

    public enum Kind { ROBOT, ENTITY, ACTIVE, ITEM }

    /**
     * kind decides which extra field is read: entity for ENTITY, item for ITEM. The factory
     * methods below leave the other field null.
     */
    public record Obj(Kind kind, int target, EntityType<?> entity, Supplier<Item> item) {
        public Component label() {
            return switch (kind) {
                case ROBOT -> Tx.t("quest.obj.robot", target);
                case ENTITY -> Tx.t("quest.obj.kill", target, entity.getDescription());
                // ACTIVE targets are seconds but are shown in whole minutes, at least 1: a target
                // of 90 shows 1 and a target of 600 shows 10.
                case ACTIVE -> Tx.t("quest.obj.active", Math.max(1, target / 60));
                case ITEM -> Tx.t("quest.obj.item", target, item.get().getDescription());
            };
        }

        public int shown(int progress) {
            return Math.min(progress, target);
        }
    }

    public record Quest(int tier, List<Obj> objs, int emeralds, int levels) {}

    private static Obj robots(int n) {
        return new Obj(Kind.ROBOT, n, null, null);
    }

    private static Obj kill(EntityType<?> e, int n) {
        return new Obj(Kind.ENTITY, n, e, null);
    }

    private static Obj active(int s) {
        return new Obj(Kind.ACTIVE, s, null, null);
    }

    private static Obj item(Supplier<Item> it, int qt) {
        return new Obj(Kind.ITEM, qt, null, it);
    }

    private static Quest[] CACHE;

    private static Quest[] build() {
        return new Quest[] {
            new Quest(2, List.of(
                    robots(12),
                    item(ModRegistries.LINGOTE_ACO, 16),
                    item(ModRegistries.COMP_MELHORADO, 6),
                    item(ModRegistries.CAPACITOR, 4)), 24, 5),
            new Quest(3, List.of(
                    robots(30),
                    item(ModRegistries.COMP_ALTA, 6),
                    item(ModRegistries.NUCLEO_COMP, 2),
                    item(ModRegistries.FLUIDO, 4)), 48, 10),
            new Quest(4, List.of(
                    robots(100),
                    kill(EntityType.WARDEN, 1),
                    kill(EntityType.WITHER, 1),
                    item(ModRegistries.COMP_ALTA, 24),
                    item(ModRegistries.NUCLEO_COMP, 6)), 96, 20),
        };
    }

    /**
     * Maps tiers 2, 3 and 4 to indices 0, 1 and 2. Any other tier returns null, which callers
     * treat as no quest available.
     */
    public static Quest of(int tier) {
        if (tier < 2 || tier > 4) {
            return null;
        }
        if (CACHE == null) {
            CACHE = build();
        }
        return CACHE[tier - 2];
    }

    /**
     * Licence 1 yields the tier 2 quest and licence 3 yields the tier 4 quest.
     */
    public static Quest current(SandevistanData d) {
        return of(d.licence + 1);
    }

    /**
     * An entity counts as a robot when its registry id is in the sandevistan namespace and its
     * path starts with robo_.
     */
    public static boolean isRobot(LivingEntity e) {
        ResourceLocation k = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
        return k.getNamespace().equals("sandevistan") && k.getPath().startsWith("robo_");
    }

    /**
     * Code 0 accepts, 1 delivers items and 2 tries to complete; other codes do nothing. With no
     * current quest the player only hears the max line.
     */
    public static void action(ServerPlayer p, int code) {
        SandevistanData d = SandevistanData.get(p);
        Quest q = current(d);
        if (q == null) {
            RipperdocTalk.line(p, "quest.rip.max");
            return;
        }
        switch (code) {
            case 0 -> {
                // Accepting again while a quest is running returns early, so progress already made
                // is not wiped.
                if (d.qOn) return;
                d.qOn = true;
                Arrays.fill(d.qp, 0);
                RipperdocTalk.line(p, "quest.rip.accept." + q.tier());
                SandevistanLogic.send(p, d);
            }
            case 1 -> deliver(p, d, q);
            case 2 -> complete(p, d, q);
        }
    }

    private static void deliver(ServerPlayer p, SandevistanData d, Quest q) {
        if (!d.qOn) {
            SandevistanLogic.bar(p, Tx.t(ChatFormatting.RED, "quest.notaccepted"));
            return;
        }
        boolean ok = false;
        // Only ITEM objectives take deliveries, and each pulls just what is still missing: with a
        // target of 16 and 10 recorded, at most 6 more are taken.
        for (int i = 0; i < q.objs().size(); i++) {
            Obj o = q.objs().get(i);
            if (o.kind() != Kind.ITEM) {
                continue;
            }
            int need = o.target() - d.qp[i];
            if (need > 0) {
                int got = take(p, o.item().get(), need);
                if (got > 0) {
                    d.qp[i] += got;
                    ok = true;
                }
            }
        }
        if (ok) {
            RipperdocTalk.line(p, "quest.rip.deliver");
            SandevistanLogic.send(p, d);
        } else {
            SandevistanLogic.bar(p, Tx.t(ChatFormatting.YELLOW, "quest.nodeliver"));
        }
    }

    /**
     * Removes up to max of the item from the main inventory, walking stacks in order and stopping
     * once max is reached, then returns how many were removed. With max 16 and two stacks of 10,
     * it takes 10 and then 6 and returns 16.
     */
    private static int take(ServerPlayer p, Item item, int max) {
        int rem = max;
        var inv = p.getInventory();
        for (ItemStack s : inv.items) {
            if (rem <= 0) {
                break;
            }
            if (s.is(item)) {
                int t = Math.min(rem, s.getCount());
                s.shrink(t);
                rem -= t;
            }
        }
        return max - rem;
    }

    /**
     * True only when every objective's progress has reached its target, pairing qp[i] with
     * objective i.
     */
    public static boolean done(SandevistanData d, Quest q) {
        for (int i = 0; i < q.objs().size(); i++) {
            if (d.qp[i] < q.objs().get(i).target()) {
                return false;
            }
        }
        return true;
    }

    private static void complete(ServerPlayer p, SandevistanData d, Quest q) {
        if (!d.qOn || !done(d, q)) {
            SandevistanLogic.bar(p, Tx.t(ChatFormatting.RED, "quest.incomplete"));
            return;
        }
        // Setting licence to this tier makes current return the next tier's quest. Clearing qOn
        // and qp leaves that quest waiting to be accepted.
        d.licence = q.tier();
        d.qOn = false;
        Arrays.fill(d.qp, 0);
        SandevistanLogic.give(p, new ItemStack(Items.EMERALD, q.emeralds()));
        p.giveExperienceLevels(q.levels());
        RipperdocTalk.line(p, "quest.rip.done." + q.tier());
        SandevistanLogic.chat(p, Tx.t(ChatFormatting.GREEN, "quest.unlocked", q.tier()));
        SandevistanLogic.send(p, d);
    }

    /**
     * Each matching objective gains one per kill, capped at its target. The player is synced only
     * when something changed, and the ready message is sent once every objective is met.
     */
    public static void onKill(ServerPlayer p, LivingEntity victim) {
        SandevistanData d = SandevistanData.get(p);
        if (!d.qOn) {
            return;
        }
        Quest q = current(d);
        if (q == null) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < q.objs().size(); i++) {
            Obj o = q.objs().get(i);
            boolean match = (o.kind() == Kind.ROBOT && isRobot(victim))
                    || (o.kind() == Kind.ENTITY && victim.getType() == o.entity());
            if (match && d.qp[i] < o.target()) {
                d.qp[i]++;
                changed = true;
            }
        }
        if (changed) {
            if (done(d, q)) {
                SandevistanLogic.chat(p, Tx.t(ChatFormatting.AQUA, "quest.ready"));
            }
            Net.sync(p);
        }
    }

    /**
     * dt accumulates, and whole seconds move into progress while the fraction stays: 0.7 plus 0.5
     * gives 1.2, which adds 1 second and keeps 0.2. Nothing is sent to the client here.
     */
    public static void tick(ServerPlayer p, SandevistanData d, float dt) {
        if (!d.qOn || !d.active) {
            return;
        }
        Quest q = current(d);
        if (q == null) {
            return;
        }
        d.qActiveAcc += dt;
        if (d.qActiveAcc < 1) {
            return;
        }
        int secs = (int) d.qActiveAcc;
        d.qActiveAcc -= secs;
        for (int i = 0; i < q.objs().size(); i++) {
            Obj o = q.objs().get(i);
            if (o.kind() == Kind.ACTIVE && d.qp[i] < o.target()) {
                d.qp[i] = Math.min(o.target(), d.qp[i] + secs);
            }
        }
    }

    /**
     * Returns the tier reported by the first matching item type, checked in the order shown. Any
     * other item needs tier 1.
     */
    public static int needed(ItemStack s) {
        Item it = s.getItem();
        if (it instanceof ExtItem e) {
            return e.tier();
        }
        if (it instanceof ImplantItem i) {
            return i.tier();
        }
        if (it instanceof ChipItem c) {
            return c.tier();
        }
        if (it instanceof MedTier m) {
            return m.tier();
        }
        return 1;
    }
}
