/*
 * Checks how the per-player SandevistanData survives saving, death and a dimension return, and how
 * it reaches the client. On the client side it is read both through the local ClientData copy and
 * through the per-UUID ClientState view of any player. equip fills the data with distinctive
 * values, and respawn swaps the host's player for the new entity so that the Game helpers then act
 * on it.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.nortaren.client.ClientData;
import com.nortaren.client.ClientState;
import com.nortaren.data.SandevistanData;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

class PlayerDataTest {
    private static SandevistanData equip(ServerPlayer p) {
        SandevistanData d = SandevistanData.get(p);
        // Each field gets a value unlike its default, so a field lost on copy or reload shows up
        // as a mismatch.
        d.implanted = d.neural = true;
        d.variant = 2;
        d.ext[2] = 3;
        d.mindLost = 30f;
        d.licence = 3;
        d.psy = 40f;
        d.usedCodes.add("ab12");
        d.doses.add(new float[] {5f, 2f});
        return d;
    }

    private static ServerPlayer respawn(ServerPlayer p, boolean keep) {
        // keep true respawns as a dimension return and keep false as a death, and the tests
        // compare what each path keeps.
        ServerPlayer fresh = Game.host().server.getPlayerList().respawn(p, keep,
                keep ? Entity.RemovalReason.CHANGED_DIMENSION : Entity.RemovalReason.KILLED);
        // The host's player must point at the new entity, or Game.player() and Game.data() would
        // still read the removed one.
        Game.host().player = fresh;
        return fresh;
    }

    @Test
    void dataSavesLoadsIsCopiedOnDeathAndReachesTheClient() {
        ServerPlayer p = Game.fresh();
        SandevistanData d = equip(p);
        CompoundTag saved = p.saveWithoutId(new CompoundTag());
        ServerPlayer loaded = new ServerPlayer(Game.host().server, Game.level(), p.getGameProfile());
        loaded.load(saved);
        // This is a save-and-load round trip: the reloaded player's data must serialize exactly
        // like the original's.
        assertEquals(d.serializeNBT(p.registryAccess()), SandevistanData.get(loaded).serializeNBT(p.registryAccess()));

        // One tick lets the sync run, after which the state is read on the client side by UUID.
        Game.ticks(1);
        assertTrue(ClientState.implanted(p.getUUID()));
        assertEquals(2, ClientState.variant(p.getUUID()));
        assertEquals(40, ClientState.psy(p.getUUID()));
        assertTrue(ClientState.bit(p.getUUID(), 20));

        p.hurt(p.damageSources().magic(), 1000f);
        ServerPlayer after = respawn(p, false);
        SandevistanData n = SandevistanData.get(after);
        // Death gives a new data object, but the implant, ext, licence, used codes and mindLost
        // all carry over.
        assertTrue(n != d && n.implanted && n.ext[2] == 3 && n.licence == 3 && n.usedCodes.contains("ab12"));
        assertEquals(30f, n.mindLost);
        assertTrue(ClientData.DATA.implanted);
        assertEquals(3, ClientData.DATA.licence);
    }

    @Test
    void deathClearsPsychosisAndActivityButAReturnKeepsPsy() {
        ServerPlayer p = Game.fresh();
        equip(p).active = true;
        ServerPlayer back = respawn(p, true);
        assertEquals(40f, SandevistanData.get(back).psy);
        assertFalse(SandevistanData.get(back).active);
        assertEquals(40f, ClientData.DATA.psy);

        back.hurt(back.damageSources().magic(), 1000f);
        SandevistanData n = SandevistanData.get(respawn(back, false));
        // After a death psy is back to 0, doses are cleared and mind reads 70. The earlier return
        // kept psy at 40 and cleared only active.
        assertEquals(0f, n.psy);
        assertTrue(n.doses.isEmpty());
        assertEquals(70f, n.mind);
        assertEquals(0f, ClientData.DATA.psy);
    }

    @Test
    void otherPlayersStateReachesThisClientAndLeavesWithThem() {
        Game.fresh();
        ServerPlayer other = new ServerPlayer(Game.host().server, Game.level(), new GameProfile(UUID.randomUUID(), "Other"));
        Game.host().server.getPlayerList().placeNewPlayer(other);
        SandevistanData d = equip(other);
        d.legR = true;
        d.legsVisible = false;
        Game.ticks(1);
        UUID id = other.getUUID();
        assertTrue(ClientState.implanted(id));
        assertEquals(40, ClientState.psy(id));
        assertFalse(ClientState.bit(id, 4));
        d.psy = 0.2f;
        d.legsVisible = true;
        Game.ticks(1);
        // Psy as synced to other clients is a whole number: 0.2 reads as 1, and 300 below is
        // capped at 255.
        assertEquals(1, ClientState.psy(id));
        // Bit 4 follows legsVisible: it read false while that field was false, and true once it is
        // set.
        assertTrue(ClientState.bit(id, 4));
        d.psy = 300f;
        Game.ticks(1);
        assertEquals(255, ClientState.psy(id));
        assertEquals(2, ClientState.variant(id));
        Game.fresh();
        // The local player rejoining keeps the other player's entry, and only removing that player
        // drops it to 0.
        assertTrue(ClientState.implanted(id));
        Game.host().server.getPlayerList().remove(other);
        assertEquals(0, ClientState.get(id));
    }

    @Test
    void loggingOutResetsTheClientCopy() {
        Game.fresh();
        Game.command("sandevistan mente set 40");
        Game.command("sandevistan psicose 90");
        assertEquals(90f, ClientData.DATA.psy);
        // Disconnecting resets the client copy to defaults: psy 0, max mind 100, licence 1 and
        // sand 1.
        Game.host().mc.disconnect();
        assertEquals(0f, ClientData.DATA.psy);
        assertEquals(100f, ClientData.DATA.maxMind());
        assertEquals(1, ClientData.DATA.licence);
        assertEquals(1f, ClientData.DATA.sand);
        // Rejoins so that later tests start with a connected player.
        Game.fresh();
    }
}
