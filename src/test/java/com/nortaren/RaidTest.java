/*
 * Checks the raid that an alert signal starts: three waves of robots under a boss bar, a reward on
 * winning, and the refusals and losses. start gives each test a new player on a 57 by 57 stone
 * floor, holding four signals. bots, bar and told read back the living mobs near the player, the
 * boss bar packets sent, and the messages, with told draining the message queue.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.registry.ModRegistries;
import com.nortaren.robot.RoboSecurity;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket.Kind;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RaidTest {
    /** A new player (any raid left behind ends as its owner leaves) standing on a stone floor. */
    static ServerPlayer start() {
        ServerPlayer p = Game.fresh();
        // One tick and a message drain clear what the rejoin produced before the test begins.
        Game.ticks(1);
        Game.messages();
        // Lays stone one block below the player from -28 to 28 on both axes, which is wider than
        // the 27.5 spawn ring checked below.
        for (int x = -28; x <= 28; x++) for (int z = -28; z <= 28; z++)
            Game.level().setBlock(Game.at(x, -1, z), Blocks.STONE.defaultBlockState(), 3);
        Game.hold(new ItemStack(ModRegistries.SINAL_ALERTA.get(), 4));
        return p;
    }

    static List<Mob> bots() {
        return Game.level().getEntitiesOfClass(Mob.class, Game.player().getBoundingBox().inflate(30), Mob::isAlive);
    }

    static List<ClientboundBossEventPacket> bar() {
        return Game.player().connection.sent.stream().filter(ClientboundBossEventPacket.class::isInstance)
                .map(ClientboundBossEventPacket.class::cast).toList();
    }

    static boolean told(String key) { return Game.messages().stream().anyMatch(s -> s.startsWith("sandevistan." + key)); }

    @Test
    void alertSignalStartsThreeWavesUnderABossBarAndAWinPaysOut() {
        ServerPlayer p = start();
        Game.use();
        // A use consumes one signal, taking the stack from four to three.
        assertEquals(3, p.getMainHandItem().getCount());
        assertTrue(Game.messages().containsAll(List.of("sandevistan.raid.wave 1 3")));
        int[] sizes = {6, 9, 12};
        for (int w = 0; w < 3; w++) {
            List<Mob> bots = bots();
            // The waves hold 6, 9 and 12 mobs, each between 15 and 27.5 blocks away horizontally
            // and each targeting the player.
            assertEquals(sizes[w], bots.size());
            for (Mob m : bots) {
                double d = Math.hypot(m.getX() - p.getX(), m.getZ() - p.getZ());
                assertTrue(d > 15 && d < 27.5, "distance " + d);
                assertEquals(p, m.getTarget());
            }
            // The third wave includes two RoboSecurity with a max health of 120.
            if (w == 2) assertEquals(2, bots.stream().filter(m -> m instanceof RoboSecurity && m.getMaxHealth() == 120).count());
            Game.ticks(1);
            bots.get(0).kill();
            Game.ticks(1);
            ClientboundBossEventPacket last = bar().get(bar().size() - 1);
            // Bar progress is the share of the wave still alive: in wave one, one kill out of 6
            // leaves 5/6.
            assertEquals((sizes[w] - 1) / (float) sizes[w], last.getProgress(), 1e-5);
            bots.forEach(Mob::kill);
            Game.ticks(1);
        }
        assertEquals(Kind.ADD, bar().get(0).getKind());
        assertEquals("sandevistan.raid.title 1", host.Host.text(bar().get(0).getName()));
        // The bar is added at the start with the title for raid 1 and removed at the end.
        assertEquals(Kind.REMOVE, bar().get(bar().size() - 1).getKind());
        assertTrue(told("raid.won"));
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.is(ModRegistries.COMP_ALTA.get())));
    }

    @Test
    void raidRefusalsAndLosses() {
        ServerPlayer p = start();
        Game.level().setBlock(Game.at(75, 0, -75), ModRegistries.ESTATUA_ANTIRAID.get().defaultBlockState(), 3);
        Game.use();
        // A statue placed 75 blocks east and 75 toward -z blocks the signal. One placed 76 east
        // with no z offset does not.
        assertEquals(List.of("sandevistan.raid.blocked"), Game.messages());
        Game.level().setBlock(Game.at(75, 0, -75), Blocks.AIR.defaultBlockState(), 3);
        Game.level().setBlock(Game.at(76, 0, 0), ModRegistries.ESTATUA_ANTIRAID.get().defaultBlockState(), 3);
        Game.use();
        assertTrue(told("raid.start"));
        Game.use();
        assertTrue(told("raid.busy"));
        // A second use during a raid is refused with the busy message and keeps the signal.
        assertEquals(3, p.getMainHandItem().getCount());

        p.getAbilities().invulnerable = true;
        // The player is invulnerable so only the time limit can end the raid: after 4801 ticks it
        // fails and its mobs are removed.
        Game.ticks(4801);
        assertTrue(told("raid.fail"));
        assertTrue(bots().isEmpty());

        Game.use();
        assertEquals(6, bots().size());
        // The player's death also fails the raid and clears its mobs.
        p.kill();
        Game.ticks(1);
        assertTrue(told("raid.fail"));
        assertTrue(bots().isEmpty());

        start();
        Game.use();
        // Rejoining ends the previous raid as failed on the next tick.
        Game.fresh();
        Game.ticks(1);
        assertTrue(told("raid.fail"));
        Game.hold(new ItemStack(ModRegistries.SINAL_ALERTA.get(), 4));
        Game.use();
        // A use by the new player also reports failure while still taking one signal.
        assertTrue(told("raid.fail"));
        assertEquals(3, Game.player().getMainHandItem().getCount());
    }

    @Test
    void onlyEverySeventhNightCanRollARaid() {
        start();
        var lv = Game.level();
        boolean started = false;
        for (int week = 0; week < 80 && !started; week++) {
            // Example: week 0 sets day 5 at 13000 ticks into it, time 133000, which must not start
            // a raid. Day 6, at time 157000, may.
            lv.setDayTime((7L * week + 5) * 24000 + 13000);
            Game.ticks(100);
            assertFalse(told("raid.start"));
            lv.setDayTime((7L * week + 6) * 24000 + 13000);
            // Each night gets 100 ticks to roll, and up to 80 weeks are tried before asserting
            // that a raid started.
            Game.ticks(100);
            started = told("raid.start");
        }
        assertTrue(started);
    }
}
