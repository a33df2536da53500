/*
 * Runs the sandevistan command tree through the server's dispatcher: Game.command for lines the
 * tests expect to pass, asGuest at permission level 0, and once the server's own source. Checks
 * read SandevistanData and its client copy ClientData.DATA straight after each command, with no
 * tick between.
 */
package com.nortaren.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.Game;
import com.nortaren.client.ClientData;
import com.nortaren.data.SandevistanData;
import com.nortaren.registry.ModRegistries;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CommandTest {
    /** Runs a command as the player at permission level 0 (not an operator). */
    private static void asGuest(String line) {
        Game.host().server.getCommands().performPrefixedCommand(Game.player().createCommandSourceStack().withPermission(0), line);
    }

    private static void refused(List<String> msgs) {
        // A refusal must produce exactly one reply without the sandevistan. prefix; a mod reply or
        // silence fails the test.
        assertTrue(msgs.size() == 1 && !msgs.get(0).startsWith("sandevistan."), msgs.toString());
    }

    @Test
    void mindInsightAndPsyCommandsSetTheirValues() {
        Game.fresh();
        SandevistanData d = Game.data();
        Game.command("sandevistan mente set 60");
        Game.command("sandevistan mente atual set 25");
        Game.command("sandevistan insanidade 40");
        Game.command("sandevistan psicose 250");
        assertEquals(60f, d.maxMind());
        assertEquals(25f, d.mind);
        assertEquals(40f, d.ins);
        assertEquals(250f, d.psy);
        // The client copy already holds the new mind and psy, so the sync happens inside the
        // command, not on a later tick.
        assertEquals(25f, ClientData.DATA.mind);
        assertEquals(250f, ClientData.DATA.psy);
    }

    @Test
    void mindCommandsClampAndReachTargets() {
        ServerPlayer p = Game.fresh();
        SandevistanData d = Game.data();
        Game.command("sandevistan mente set 60");
        // Setting the maximum to 60 also pulls the current mind down from 100 to 60.
        assertEquals(60f, d.mind);
        // 60 plus 70 caps the maximum at 100 with mindLost 0; the current mind stays 60 until
        // atual add 90, which caps at 100 too.
        Game.command("sandevistan mente add 70");
        assertEquals(0f, d.mindLost);
        assertEquals(60f, d.mind);
        Game.command("sandevistan mente atual add 90");
        assertEquals(100f, d.mind);
        // Removing 80 leaves a maximum of 20 and clamps the current mind to it; atual remove 50
        // then stops at 0 rather than -30.
        Game.command("sandevistan mente remove 80 " + p.getGameProfile().getName());
        assertEquals(20f, d.maxMind());
        assertEquals(20f, d.mind);
        Game.command("sandevistan mente atual remove 50 @a");
        assertEquals(0f, d.mind);
        Game.command("sandevistan mente atual add 5 @a");
        assertEquals(5f, d.mind);
    }

    @Test
    void commandsRefuseGuestsAndOutOfRangeValues() {
        Game.fresh();
        SandevistanData d = Game.data();
        Game.messages();
        // Each line is one step past a bound: mind 0 to 100, insanity up to 100, psychosis up to
        // 300 (250 passes above, 301 does not).
        for (String line : List.of("sandevistan mente set 101", "sandevistan mente atual set -1",
                "sandevistan insanidade 100.5", "sandevistan psicose 301")) {
            Game.command(line);
            refused(Game.messages());
        }
        // Level 0 is refused for setting values, reset code and clinica; the state checked below
        // shows none of them ran.
        for (String line : List.of("sandevistan mente set 10", "sandevistan mente atual set 10",
                "sandevistan insanidade 10", "sandevistan psicose 10", "sandevistan reset code", "sandevistan clinica")) {
            asGuest(line);
            refused(Game.messages());
        }
        assertEquals(100f, d.maxMind());
        assertEquals(100f, d.mind);
        assertEquals(0f, d.ins);
        assertEquals(0f, d.psy);
        // The spot where sandevistan clinica places its block, as
        // clinicCommandBuildsTheClinicInFrontOfThePlayer checks.
        assertTrue(Game.level().getBlockState(Game.at(0, 1, 7)).isAir());
        // The server's source is no player and names no target, so psy stays 0.
        Game.host().server.getCommands().performPrefixedCommand(Game.host().server.createCommandSourceStack(), "sandevistan psicose 50");
        assertEquals(0f, d.psy);
    }

    @Test
    void wrongCodeIsRefusedAndResetClearsUsedCodes() {
        ServerPlayer p = Game.fresh();
        SandevistanData d = Game.data();
        // Used codes are kept as hashes, so the entry goes in through Codes.hash.
        String used = Codes.hash("spent-code");
        d.usedCodes.add(used);
        Game.messages();
        // Guests may run code: both the unknown code and the used one get the mod key code.invalid
        // rather than a refusal.
        asGuest("sandevistan code not-a-code");
        Game.command("sandevistan code spent-code");
        assertEquals(List.of("sandevistan.code.invalid", "sandevistan.code.invalid"), Game.messages());
        assertEquals(java.util.Set.of(used), d.usedCodes);
        assertTrue(p.getInventory().isEmpty());

        // Without a name, reset code clears the caller's used codes; with the player's name it
        // also empties the client copy.
        Game.command("sandevistan reset code");
        assertTrue(d.usedCodes.isEmpty());
        d.usedCodes.add(used);
        ClientData.DATA.usedCodes.add(used);
        Game.command("sandevistan reset code " + p.getGameProfile().getName());
        assertTrue(d.usedCodes.isEmpty() && ClientData.DATA.usedCodes.isEmpty());
        assertEquals(List.of("sandevistan.code.reset", "sandevistan.code.reset"), Game.messages());
    }

    @Test
    void clinicCommandBuildsTheClinicInFrontOfThePlayer() {
        Game.fresh();
        Game.messages();
        Game.command("sandevistan clinica");
        assertEquals(List.of("sandevistan.clinic.built"), Game.messages());
        BlockPos at = Game.at(0, 0, 0);
        // Offsets from Game.at(0, 0, 0): the clinica block at +7 z and one up, polished andesite
        // at +2 z, stone bricks at -5 x, one down, +2 z.
        assertEquals(ModRegistries.CLINICA.get(), Game.level().getBlockState(at.offset(0, 1, 7)).getBlock());
        assertEquals(Blocks.POLISHED_ANDESITE, Game.level().getBlockState(at.offset(0, 0, 2)).getBlock());
        assertEquals(Blocks.STONE_BRICKS, Game.level().getBlockState(at.offset(-5, -1, 2)).getBlock());
    }
}
