/*
 * Drives psychosis with the mod's commands at one tick per second and checks its effects. These
 * are insight building psy, a blackout at the limit, hallucinated sounds, damage as psy climbs,
 * and a lockout on menus, item use and dropping. hallucinations counts sound packets sent to the
 * player, and rightClick uses the held item on a block's top face.
 */
package com.nortaren;

import static com.nortaren.SandevistanTest.implant;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.client.ClientData;
import com.nortaren.data.SandevistanData;
import com.nortaren.registry.ModRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Runs at tick rate 1, so each tick is one second of the mod's timers. */
class PsychosisTest {
    @AfterEach
    void normalRate() { Game.command("tick rate 20"); }

    private static long hallucinations() {
        // Only entity sound packets count, and the alert sound is excluded so that it does not
        // pass for a hallucination.
        return Game.player().connection.sent.stream().filter(s -> s instanceof ClientboundSoundEntityPacket sp
                && sp.getSound().value() != ModRegistries.ALERT.get()).count();
    }

    private static void rightClick(BlockPos pos) {
        ServerPlayer p = Game.player();
        p.gameMode.useItemOn(p, Game.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    @Test
    void insightBreedsPsychosisUntilBlackoutAndSelfToggle() {
        SandevistanData d = implant(0, 3);
        Game.command("tick rate 1");
        Game.command("sandevistan insanidade 100");
        // With insanidade at 100, five one-second ticks raise psy to about 5 (within 1) and make
        // the player psychotic.
        Game.ticks(5);
        assertEquals(5f, d.psy, 1f);
        assertTrue(d.psychotic);
        assertTrue(Game.messages().contains("sandevistan.psy.on"));
        Game.command("sandevistan psicose 99");
        // From 99, two ticks reach the limit: the limit message, blindness on both the server data
        // and the client copy, and the sandevistan forced active.
        Game.ticks(2);
        assertTrue(Game.messages().contains("sandevistan.psy.limit"));
        assertTrue(d.blind && ClientData.DATA.blind);
        assertTrue(d.active);
        boolean off = false;
        // Waits up to 12 more ticks for the sandevistan to switch itself off.
        for (int i = 0; i < 12 && !off; i++) { Game.ticks(1); off = !d.active; }
        assertTrue(off);
    }

    @Test
    void soundsFadeAndDamageStartsWithPsy() {
        Game.fresh();
        ServerPlayer p = Game.player();
        Game.command("tick rate 1");
        Game.command("sandevistan psicose 50");
        Game.ticks(30);
        assertTrue(hallucinations() > 0);
        // At 50, thirty seconds bring hallucinated sounds but no damage, and health stays at 20.
        assertEquals(20f, p.getHealth());
        Game.command("sandevistan psicose 180");
        long heard = hallucinations();
        Game.ticks(3);
        // At 180 no new sounds are sent, while health drops from 20 to 14 over three ticks, which
        // is 2 per tick.
        assertEquals(heard, hallucinations());
        assertEquals(14f, p.getHealth(), 0.01f);
        Game.command("sandevistan psicose 230");
        Game.ticks(1);
        // At 230 a single tick takes 6 health, from 14 to 8, and blinds the player. Dropping psy
        // to 60 clears the blindness.
        assertEquals(8f, p.getHealth(), 0.01f);
        assertTrue(Game.data().blind);
        Game.command("sandevistan psicose 60");
        Game.ticks(1);
        assertFalse(Game.data().blind);
    }

    @Test
    void lockoutClosesMenusAndStopsUseInteractionAndTossing() {
        Game.fresh();
        ServerPlayer p = Game.player();
        Game.hold(new ItemStack(Items.BOW));
        Game.give(Items.ARROW, 16);
        BlockPos bench = Game.at(2, 0, 0), door = Game.at(-2, 0, 0);
        Game.level().setBlock(bench, ModRegistries.BANCADA_MONTAGEM.get().defaultBlockState(), 3);
        Game.level().setBlock(door, Blocks.OAK_DOOR.defaultBlockState(), 3);
        Game.use();
        // This is the baseline before the lockout: the bow can be drawn and the bench opens a
        // menu.
        assertTrue(p.isUsingItem());
        p.stopUsingItem();
        rightClick(bench);
        assertTrue(p.containerMenu != p.inventoryMenu);

        Game.command("sandevistan psicose 100");
        Game.ticks(2);
        // At psy 100, two ticks are enough to close the open bench menu.
        assertSame(p.inventoryMenu, p.containerMenu);
        Game.use();
        assertFalse(p.isUsingItem());
        rightClick(bench);
        assertSame(p.inventoryMenu, p.containerMenu);
        rightClick(door);
        // Doors stay usable during the lockout, unlike item use and the bench.
        assertTrue(Game.level().getBlockState(door).getValue(DoorBlock.OPEN));
        // drop returning false, together with the bow still in the inventory and no item entity
        // within 8 blocks, shows the toss was refused.
        assertFalse(p.drop(false));
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.is(Items.BOW)), "the tossed bow stays");
        assertTrue(Game.level().getEntitiesOfClass(ItemEntity.class, p.getBoundingBox().inflate(8), e -> true).isEmpty());
    }
}
