/*
 * Exercises the Sandevistan toggle on a live server and client: implant() prepares the local
 * player's SandevistanData, action() sends the toggle as an ActionPayload and pressV() goes
 * through the real V key. Tests read back the data object, the jump attribute modifier, effects,
 * the server tick rate through rate(), and the client copies in ClientState and ClientData.
 * Several tests change the server-wide tick rate and end with it back at 20 for the tests after
 * them.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.nortaren.client.ClientData;
import com.nortaren.client.ClientState;
import com.nortaren.data.SandevistanData;
import com.nortaren.data.SandevistanVariant;
import com.nortaren.net.ActionPayload;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SandevistanTest {
    /**
     * Starts from Game.fresh() and returns the live data object, so later field writes in a test
     * change the player's state directly; variant 0 is the one the toggle test expects to behave
     * as APOGEE.
     */
    static SandevistanData implant(int variant, int tier) {
        Game.fresh();
        SandevistanData d = Game.data();
        d.neural = true;
        d.set(0, true, tier);
        d.variant = variant;
        return d;
    }

    /**
     * Action 0 is the toggle request in every test here.
     */
    static void action(int n) { PacketDistributor.sendToServer(new ActionPayload(n)); }

    static float rate() { return Game.host().server.tickRateManager().tickrate(); }

    private static AttributeInstance jump() { return Game.player().getAttribute(Attributes.JUMP_STRENGTH); }

    /**
     * Id of the jump strength modifier that turning on adds and turning off removes.
     */
    private static final ResourceLocation JUMP = ResourceLocation.fromNamespaceAndPath("sandevistan", "jump");

    private static void pressV() {
        Minecraft mc = Game.host().mc;
        // Action 1 then 0 is press then release, so the key mapping sees a full click; the tick
        // after lets the toggle take effect before the asserts.
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_V, 0, 1, 0);
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_V, 0, 0, 0);
        Game.ticks(1);
    }

    @Test
    void keyVTogglesTheSandevistan() {
        SandevistanData d = implant(0, 3);
        ServerPlayer p = Game.player();
        pressV();
        assertTrue(d.active);
        assertNotNull(jump().getModifier(JUMP));
        assertEquals(SandevistanVariant.APOGEE.speedAmp(), p.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertEquals(SandevistanVariant.APOGEE.rate(), rate());
        assertTrue(ClientState.active(p.getUUID()));
        // Rendering one frame shows that the HUD draws an intro texture once active.
        Game.host().mc.renderFrame();
        assertTrue(Game.host().mc.gameRenderer.lastGuiGraphics.drawn.stream().anyMatch(s -> s.contains("textures/gui/intro/")));

        pressV();
        assertFalse(d.active);
        assertNull(jump().getModifier(JUMP));
        assertNull(p.getEffect(MobEffects.MOVEMENT_SPEED));
        // Turning off must bring back the normal rate of 20.
        assertEquals(20f, rate());
        assertFalse(ClientState.active(p.getUUID()));

        d.variant = 1; // Falcon's resistance 3 still lets the kill through
        pressV();
        p.kill();
        assertEquals(20f, rate(), "dying while active gives the tick rate back");
    }

    @Test
    void toggleRefusals() {
        Game.fresh();
        action(0);
        assertEquals("sandevistan.needimplant", Game.messages().get(0));
        SandevistanData d = implant(0, 3);
        d.psy = 100f;
        action(0);
        assertEquals("sandevistan.psy.nocontrol", Game.messages().get(0));
        d.psy = 0f;
        d.set(0, true, 2);
        action(0);
        assertEquals("sandevistan.reflex.only", Game.messages().get(0));
        d.reflexCd = 5f;
        action(0);
        assertEquals("sandevistan.reflex.cooling", Game.messages().get(0));
        d.set(0, true, 3);
        d.ovh = true;
        action(0);
        assertEquals("sandevistan.overheated", Game.messages().get(0));
        assertFalse(d.active);
        assertEquals(20f, rate());
    }

    @Test
    void tickRateComesBackOnlyWhenNobodyIsActive() {
        // The other player gets a tier-1 implant and is switched on by being hurt by a zombie, not
        // by a toggle.
        SandevistanData d = implant(4, 3);
        var server = Game.host().server;
        ServerPlayer other = new ServerPlayer(server, Game.level(), new GameProfile(UUID.randomUUID(), "Other"));
        server.getPlayerList().placeNewPlayer(other);
        SandevistanData od = SandevistanData.get(other);
        od.neural = true;
        od.set(0, true, 1);
        var zombie = EntityType.ZOMBIE.create(Game.level());
        other.hurt(other.damageSources().mobAttack(zombie), 2f);
        assertTrue(od.active);
        // While the other player is active the rate is 3, and the local player's on/off pair must
        // leave it there because someone is still active.
        assertEquals(3f, rate());
        action(0);
        action(0);
        assertFalse(d.active);
        assertEquals(3f, rate());
        // Thirty ticks later the other player's activation has ended, and only then does the rate
        // return to 20.
        Game.ticks(30);
        assertFalse(od.active);
        assertEquals(20f, rate());

        // With the rate set to 2 by command beforehand, a toggle pair restores 2 rather than a
        // fixed 20.
        Game.command("tick rate 2");
        action(0);
        action(0);
        assertEquals(2f, rate());
        // Puts the default rate back and removes the extra player so later tests see neither.
        Game.command("tick rate 20");
        server.getPlayerList().remove(other);
    }

    @Test
    void barDrainsHurtsWhenEmptyOverheatsAndResyncs() {
        SandevistanData d = implant(3, 3);
        ServerPlayer p = Game.player();
        // A nearly empty bar of 0.01 runs out within the first ticks; turning on costs 5 mind,
        // leaving 95.
        d.sand = 0.01f;
        action(0);
        assertEquals(95f, d.mind, 0.01f);
        // After two 14-tick steps the bar is empty, the mindzero message has been sent, the player
        // has lost 6 health to 14 and mind is down to 93.4.
        Game.ticks(14 * 2);
        assertEquals(0f, d.sand);
        assertTrue(Game.messages().contains("sandevistan.mindzero"));
        assertEquals(14f, p.getHealth(), 0.01f);
        assertEquals(93.4f, d.mind, 0.1f);
        assertTrue(d.ins >= 2f);
        // Seven more 14-tick steps cost only 4 more health, ending at 10.
        Game.ticks(14 * 7);
        assertEquals(10f, p.getHealth(), 0.01f);

        // The first toggle here leaves ovh set, and the next one is refused with the overheated
        // message.
        action(0);
        assertTrue(d.ovh);
        action(0);
        assertFalse(d.active);
        assertTrue(Game.messages().contains("sandevistan.overheated"));
        // One tick lets the state reach ClientData.DATA; mind and insight are compared within 1
        // since they keep moving.
        Game.ticks(1);
        assertTrue(ClientData.DATA.ovh);
        assertEquals(d.mind, ClientData.DATA.mind, 1f);
        assertEquals(d.ins, ClientData.DATA.ins, 1f);
    }

    @Test
    void barUseGivesInsightAndOverheatHoldsUntilFullRecharge() {
        SandevistanData d = implant(3, 3);
        action(0);
        // Seventy-two active ticks build 5 insight.
        Game.ticks(72);
        assertEquals(5f, d.ins, 0.01f);
        action(0);
        assertFalse(d.ovh);
        float sand = d.sand;
        Game.ticks(20);
        // Off and not overheated, the bar refills by 1/30 every 20 ticks, so a full bar takes 600
        // ticks.
        assertEquals(sand + 1f / 30f, d.sand, 0.002f);

        d.ovh = true;
        d.sand = 0f;
        d.mind = 100f;
        // While overheated with an empty bar, 61 ticks take one point of mind, 100 to 99.
        Game.ticks(61);
        assertEquals(99f, d.mind, 0.01f);
        d.sand = 0.98f;
        // From 0.98, ten ticks reach about 0.9967, still under 1, so ovh holds; three more reach
        // about 1.0017, which is capped at 1 and clears ovh.
        Game.ticks(10);
        assertTrue(d.ovh);
        Game.ticks(3);
        assertFalse(d.ovh);
        assertEquals(1f, d.sand);
    }
}
