/*
 * Exercises the crafting benches in a running game. useOn places a bench and right-clicks it as
 * the server player. click, put and result then work through the client player's open menu, where
 * slot 0 is the result, slots 1 to 9 are the grid and the inventory follows. count reads the
 * server player's inventory, and each test case starts from Game.fresh() and builds its own setup.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.bench.BenchMenu;
import com.nortaren.net.BenchFillPayload;
import com.nortaren.registry.ModRegistries;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class BenchTest {
    /** Places the block beside the player and right-clicks it with what the player holds. */
    static AbstractContainerMenu useOn(Block block) { return useOn(block, Game.at(2, 0, 0)); }

    static AbstractContainerMenu useOn(Block block, BlockPos pos) {
        // Flag 3 both updates neighbours and sends the new block to clients.
        Game.level().setBlock(pos, block.defaultBlockState(), 3);
        ServerPlayer p = Game.player();
        // The hit targets the block's centre on its top face with the main-hand stack, so the held
        // item takes part, as the scrap test relies on. containerMenu then holds whatever menu the
        // use opened.
        p.gameMode.useItemOn(p, Game.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return p.containerMenu;
    }

    /** A slot click from the client's open screen. */
    static void click(int slot, int button, ClickType type) {
        Minecraft mc = Minecraft.getInstance();
        // The click goes through the client game mode, which also sends it to the server.
        mc.gameMode.handleInventoryMouseClick(mc.player.containerMenu.containerId, slot, button, type, mc.player);
    }

    /** Puts a stack into menu slot {@code to} by hand, from inventory slot 9 shown at menu slot {@code from}. */
    static void put(int from, int to, ItemStack st) {
        // Menu slot 10 shows inventory slot 9, the first slot after the hotbar, which is why the
        // default from is 10.
        Game.player().getInventory().setItem(9, st);
        click(from, 0, ClickType.PICKUP);
        click(to, 0, ClickType.PICKUP);
    }

    static void put(int to, ItemStack st) { put(10, to, st); }

    static ItemStack result() { return Minecraft.getInstance().player.containerMenu.getSlot(0).getItem(); }

    static ItemStack st(Item item, int n) { return new ItemStack(item, n); }

    static int count(Item item) {
        int n = 0;
        for (int i = 0; i < Game.player().getInventory().getContainerSize(); i++)
            if (Game.player().getInventory().getItem(i).is(item)) n += Game.player().getInventory().getItem(i).getCount();
        return n;
    }

    @Test
    void benchesCraftTheGridAndTakingConsumesIt() {
        Game.fresh();
        // RECICLADOR: 2 iron ingots and 4 CARBONO give 2 LINGOTE_ACO. Taking the result puts 2 on
        // the cursor and empties both grid slots.
        assertInstanceOf(BenchMenu.class, useOn(ModRegistries.RECICLADOR.get()));
        put(1, st(Items.IRON_INGOT, 2));
        put(2, st(ModRegistries.CARBONO.get(), 4));
        assertTrue(ItemStack.matches(st(ModRegistries.LINGOTE_ACO.get(), 2), result()));
        click(0, 0, ClickType.PICKUP);
        assertEquals(2, Game.player().containerMenu.getCarried().getCount());
        assertTrue(Game.player().containerMenu.getSlot(1).getItem().isEmpty() && Game.player().containerMenu.getSlot(2).getItem().isEmpty());

        Game.fresh();
        // BANCADA_MEDICINAL: 2 lily of the valley, 2 blue orchid and 1 sugar give 2 PILULA.
        // BANCADA_MONTAGEM below turns 2 BOBINA, 2 CHAPA_ACO and 1 FIOS into one TRANSFORMADOR.
        useOn(ModRegistries.BANCADA_MEDICINAL.get());
        put(1, st(Items.LILY_OF_THE_VALLEY, 2));
        put(2, st(Items.BLUE_ORCHID, 2));
        put(3, st(Items.SUGAR, 1));
        assertTrue(ItemStack.matches(st(ModRegistries.PILULA.get(), 2), result()));

        Game.fresh();
        useOn(ModRegistries.BANCADA_MONTAGEM.get());
        put(1, st(ModRegistries.BOBINA.get(), 2));
        put(2, st(ModRegistries.CHAPA_ACO.get(), 2));
        put(3, st(ModRegistries.FIOS.get(), 1));
        assertTrue(ItemStack.matches(st(ModRegistries.TRANSFORMADOR.get(), 1), result()));
    }

    @Test
    void fillButtonPullsOneBatchFromTheInventory() {
        Game.fresh();
        Game.give(Items.COAL, 5);
        useOn(ModRegistries.RECICLADOR.get());
        put(9, st(Items.IRON_INGOT, 1));
        // Fill 0 sends the iron in slot 9 back to the inventory and places one of the five coal
        // into slot 1. That leaves 4 coal and 1 iron, and the result shows 2 CARBONO.
        PacketDistributor.sendToServer(new BenchFillPayload(0));
        AbstractContainerMenu m = Game.player().containerMenu;
        assertTrue(ItemStack.matches(st(Items.COAL, 1), m.getSlot(1).getItem()) && m.getSlot(9).getItem().isEmpty());
        assertEquals(4, count(Items.COAL));
        assertEquals(1, count(Items.IRON_INGOT));
        assertTrue(ItemStack.matches(st(ModRegistries.CARBONO.get(), 2), result()));
    }

    @Test
    void scrapOnTheRecyclerBecomesTwoIngotsEach() {
        Game.fresh();
        // Right-clicking the RECICLADOR with 10 SUCATA in hand uses it all up for 20 ingots, steel
        // and iron counted together. In creative mode the 3 held stay and 6 ingots are still
        // added.
        Game.hold(st(ModRegistries.SUCATA.get(), 10));
        useOn(ModRegistries.RECICLADOR.get());
        assertEquals(0, count(ModRegistries.SUCATA.get()));
        assertEquals(20, count(ModRegistries.LINGOTE_ACO.get()) + count(Items.IRON_INGOT));

        Game.player().getAbilities().instabuild = true;
        Game.hold(st(ModRegistries.SUCATA.get(), 3));
        int before = count(ModRegistries.LINGOTE_ACO.get()) + count(Items.IRON_INGOT);
        useOn(ModRegistries.RECICLADOR.get());
        assertEquals(3, Game.player().getMainHandItem().getCount(), "creative keeps the scrap");
        assertEquals(before + 6, count(ModRegistries.LINGOTE_ACO.get()) + count(Items.IRON_INGOT));
    }

    @Test
    void gridMustHoldWholeCopiesThatFitOneStack() {
        Game.fresh();
        useOn(ModRegistries.RECICLADOR.get());
        put(1, st(Items.COAL, 3));
        // One coal makes 2 CARBONO, so 3 coal show 6.
        assertTrue(ItemStack.matches(st(ModRegistries.CARBONO.get(), 6), result()));
        put(2, st(Items.COAL, 30));
        assertTrue(result().isEmpty(), "66 carbon would not fit one stack");
        click(2, 0, ClickType.PICKUP);
        // Clearing the cursor throws the 30 coal away, so only the first 3 come back later.
        Game.player().containerMenu.setCarried(ItemStack.EMPTY);
        put(2, st(Items.IRON_INGOT, 1));
        assertTrue(result().isEmpty(), "an extra item spoils the match");
        put(3, st(ModRegistries.CARBONO.get(), 3));
        assertTrue(result().isEmpty(), "3 coal + 1 iron + 3 carbon is no multiple of any recipe");

        // Closing the menu returns the grid's coal and CARBONO to the inventory.
        Game.player().closeContainer();
        assertEquals(3, count(Items.COAL));
        assertEquals(3, count(ModRegistries.CARBONO.get()));
    }

    @Test
    void licenceLocksRecipesInTheGridAndTheFill() {
        Game.fresh();
        // PILULA with azure bluet is locked below licence 2, giving no result and a locked message
        // naming 2. After the licence is set, picking slot 2 up and putting it back makes the grid
        // check again and show 2 PILULA_2.
        useOn(ModRegistries.BANCADA_MEDICINAL.get());
        put(1, st(ModRegistries.PILULA.get(), 2));
        put(2, st(Items.AZURE_BLUET, 1));
        assertTrue(result().isEmpty());
        assertTrue(Game.messages().contains("sandevistan.bench.locked 2"));
        Game.data().licence = 2;
        click(2, 0, ClickType.PICKUP);
        click(2, 0, ClickType.PICKUP);
        assertTrue(ItemStack.matches(st(ModRegistries.PILULA_2.get(), 2), result()));

        Game.fresh();
        Game.give(ModRegistries.PILULA.get(), 2);
        Game.give(Items.AZURE_BLUET, 1);
        useOn(ModRegistries.BANCADA_MEDICINAL.get());
        put(1, st(Items.LILY_OF_THE_VALLEY, 2));
        put(2, st(Items.BLUE_ORCHID, 2));
        put(3, st(Items.SUGAR, 1));
        // Fill 3, the locked recipe, empties the grid back to the inventory and places nothing, so
        // the result stays empty and taking it yields nothing.
        PacketDistributor.sendToServer(new BenchFillPayload(3));
        assertTrue(result().isEmpty() && Game.player().containerMenu.getSlot(1).getItem().isEmpty());
        click(0, 0, ClickType.PICKUP);
        assertTrue(Game.player().containerMenu.getCarried().isEmpty());
        assertEquals(2, count(ModRegistries.PILULA.get()));
        assertEquals(2, count(Items.LILY_OF_THE_VALLEY));
        assertTrue(Game.messages().contains("sandevistan.bench.locked 2"));
    }

    @Test
    void shiftClickMovesIngredientsInAndCraftsTheResultOut() {
        Game.fresh();
        useOn(ModRegistries.RECICLADOR.get());
        Game.player().getInventory().setItem(9, st(Items.COAL, 5));
        Game.player().getInventory().setItem(10, st(Items.SUGAR, 1));
        // Inventory slot 9 sits at menu slot 10 and slot 10 at 11. The sugar picked from 11 is
        // refused by grid slot 1 and then put back.
        click(11, 0, ClickType.PICKUP);
        click(1, 0, ClickType.PICKUP);
        assertTrue(Game.player().containerMenu.getSlot(1).getItem().isEmpty(), "the grid refuses what no recipe uses");
        click(11, 0, ClickType.PICKUP);
        click(11, 0, ClickType.QUICK_MOVE);
        assertTrue(Game.player().getInventory().getItem(0).is(Items.SUGAR), "sugar goes to the hotbar");
        click(10, 0, ClickType.QUICK_MOVE);
        assertEquals(5, Game.player().containerMenu.getSlot(1).getItem().getCount());
        // Shift-clicking the result crafts every copy the grid allows: 5 coal give 10 CARBONO and
        // nothing is left.
        click(0, 0, ClickType.QUICK_MOVE);
        assertEquals(10, count(ModRegistries.CARBONO.get()));
        assertEquals(0, count(Items.COAL));
        assertTrue(Game.player().containerMenu.getSlot(1).getItem().isEmpty() && result().isEmpty());
    }
}
