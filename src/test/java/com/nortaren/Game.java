package com.nortaren;

import com.nortaren.data.SandevistanData;

import host.Host;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Test helper: the game loaded through the launcher's host, and what a player does in it. */
public final class Game {
    private Game() {}

    public static Host host() { return Host.get(); }

    /** A new player in a fresh spot of the world; returns it. */
    public static ServerPlayer fresh() {
        host().rejoin();
        return player();
    }

    public static ServerPlayer player() { return host().player; }

    /** A mob of the type dx blocks east of the player. */
    public static <T extends Mob> T spawn(EntityType<T> type, double dx) {
        T m = type.create(level());
        ServerPlayer p = player();
        m.moveTo(p.getX() + dx, p.getY(), p.getZ());
        level().addFreshEntity(m);
        return m;
    }

    public static ServerLevel level() { return player().serverLevel(); }

    public static SandevistanData data() { return SandevistanData.get(player()); }

    public static BlockPos at(int dx, int dy, int dz) { return player().blockPosition().offset(dx, dy, dz); }

    public static void give(ItemLike item, int count) { player().getInventory().add(new ItemStack(item, count)); }

    public static void hold(ItemStack stack) { player().setItemInHand(InteractionHand.MAIN_HAND, stack); }

    /** Right-click with what the player holds. */
    public static InteractionResult use() {
        return player().gameMode.useItem(player(), level(), player().getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    public static void ticks(int n) { for (int i = 0; i < n; i++) host().tick(); }

    public static void command(String line) { host().command(line); }

    /** Messages the player received (chat and action bar) as text, then forgets them. */
    public static List<String> messages() {
        List<String> out = player().received.stream().map(Host::text).filter(s -> !s.isBlank()).toList();
        player().received.clear();
        return out;
    }
}
