/*
 * Checks the energy blocks in a running level: generators, the charger, cables, the storage
 * battery and the battery item. They are reached through NeoForge IEnergyStorage capabilities and
 * the EnergyMenu. Blocks are placed with put, opened with a simulated right-click, and measured
 * after Game.ticks, so the expected numbers are per-tick rates times the ticks run. Day time is
 * set to 1000 wherever solar output matters.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.energy.BatteryItem;
import com.nortaren.energy.EnergyBlockEntity;
import com.nortaren.energy.EnergyMenu;
import com.nortaren.registry.ModRegistries;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import org.junit.jupiter.api.Test;

class EnergyTest {
    /**
     * Flag 3 notifies neighbours and sends the change to clients.
     */
    static void put(BlockPos pos, Block b) { Game.level().setBlock(pos, b.defaultBlockState(), 3); }

    static void click(BlockPos pos) {
        ServerPlayer p = Game.player();
        // Simulates the player right-clicking the top face of pos with the main-hand item.
        p.gameMode.useItemOn(p, Game.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
    }

    static IEnergyStorage cap(BlockPos pos) {
        // Queries from the UP side; every reading here uses that same side.
        return Game.level().getCapability(Capabilities.EnergyStorage.BLOCK, pos, Direction.UP);
    }

    /**
     * Casts without a check, so pos must hold an EnergyBlockEntity.
     */
    static int gen(BlockPos pos) { return ((EnergyBlockEntity) Game.level().getBlockEntity(pos)).generating(); }

    static EnergyMenu open(BlockPos pos, int kind) {
        click(pos);
        // Both the server and client menus must be EnergyMenu; kind 0 is the charger and kind 1
        // the fuel generator in these tests.
        EnergyMenu m = assertInstanceOf(EnergyMenu.class, Game.player().containerMenu);
        assertEquals(kind, assertInstanceOf(EnergyMenu.class, Minecraft.getInstance().player.containerMenu).kind());
        return m;
    }

    @Test
    void generatorsPushToNeighboursAndShowTheirOutput() {
        Game.fresh();
        Game.level().setDayTime(1000);
        BlockPos fuel = Game.at(2, 0, 0), store = fuel.east();
        put(fuel, ModRegistries.GERADOR_COMBUSTIVEL.get());
        put(store, ModRegistries.BATERIA_ARMAZ.get());
        EnergyMenu m = open(fuel, 1);
        Game.give(Items.COAL, 2);
        // Shift-clicks menu slot 28, which moves the coal just given into machine slot 0.
        m.clicked(28, 0, ClickType.QUICK_MOVE, Game.player());
        Game.ticks(10);
        // Ten ticks at 20 per tick put 200 into storage; one coal is used, and burn reads 1590,
        // vanilla coal's 1600 burn time less the 10 ticks run.
        assertEquals(200, cap(store).getEnergyStored());
        assertEquals(1, m.getSlot(0).getItem().getCount());
        assertEquals(20, m.rate());
        assertEquals(1590, m.burn());

        BlockPos solar = Game.at(-3, 0, 0);
        put(solar, ModRegistries.PAINEL_SOLAR.get());
        put(solar.west(), ModRegistries.CARREGADOR.get());
        Game.ticks(2);
        Game.messages();
        click(solar);
        // Clicking the panel reports its output in a chat message, with 10 as the first number.
        assertEquals("sandevistan.energy.gen 10 5", Game.messages().get(0));
    }

    @Test
    void chargerFillsTheBatteryInItsSlot() {
        Game.fresh();
        Game.level().setDayTime(1000);
        BlockPos ch = Game.at(2, 0, 0);
        put(ch, ModRegistries.CARREGADOR.get());
        put(ch.above(), ModRegistries.PAINEL_SOLAR.get());
        EnergyMenu m = open(ch, 0);
        Game.player().getInventory().add(BatteryItem.empty(ModRegistries.battery(1)));
        // The tier-1 battery lands in slot 0.
        m.clicked(28, 0, ClickType.QUICK_MOVE, Game.player());
        ItemStack bat = m.getSlot(0).getItem();
        assertTrue(bat.is(ModRegistries.battery(1)));
        Game.ticks(20);
        // The charger takes in 5 per tick, so 20 ticks bring 100, shared between the battery and
        // the charger's own buffer, with at least 95 in the battery.
        assertEquals(100, BatteryItem.energyOf(bat) + m.energy());
        assertTrue(BatteryItem.energyOf(bat) >= 95);
    }

    @Test
    void cablesCarryToEndpointsAndBatteryOutputSkipsBatteries() {
        Game.fresh();
        Game.level().setDayTime(1000);
        BlockPos solar = Game.at(2, 0, 0), a = Game.at(4, 1, 0), b = Game.at(5, 1, 0), ch = Game.at(7, 0, 0);
        put(solar, ModRegistries.PAINEL_SOLAR.get());
        // Cables at x 3 to 6 link the panel at x 2 to the charger at x 7; the batteries a and b
        // sit one block up, over the cables at x 4 and x 5.
        for (int x = 3; x <= 6; x++) put(Game.at(x, 0, 0), ModRegistries.CABO.get());
        put(a, ModRegistries.BATERIA_ARMAZ.get());
        put(ch, ModRegistries.CARREGADOR.get());
        Game.ticks(10);
        assertTrue(cap(a).getEnergyStored() > 0);
        assertTrue(cap(ch).getEnergyStored() > 0);
        // The panel makes 10 per tick, so 10 ticks give 100, split between both endpoints.
        assertEquals(100, cap(a).getEnergyStored() + cap(ch).getEnergyStored());

        // With the panel gone, battery a is the only source: over 4 ticks it sends 5 per tick (20
        // in all) to the charger and nothing to battery b.
        put(solar, Blocks.AIR);
        put(b, ModRegistries.BATERIA_ARMAZ.get());
        int before = cap(a).getEnergyStored();
        Game.ticks(4);
        assertEquals(before - 20, cap(a).getEnergyStored());
        assertEquals(0, cap(b).getEnergyStored());
    }

    @Test
    void storageBatteryStoresAndPushesOutButNotIntoABattery() {
        Game.fresh();
        BlockPos s = Game.at(2, 0, 0), other = s.west(), ch = s.east();
        put(s, ModRegistries.BATERIA_ARMAZ.get());
        put(other, ModRegistries.BATERIA_ARMAZ.get());
        // A single receive is capped at 400.
        assertEquals(400, cap(s).receiveEnergy(1000, false));
        Game.ticks(5);
        // With only another battery next to it, nothing flows out.
        assertEquals(400, cap(s).getEnergyStored());
        put(ch, ModRegistries.CARREGADOR.get());
        Game.ticks(5);
        // The new charger pulls 5 per tick, 25 over 5 ticks.
        assertEquals(375, cap(s).getEnergyStored());
        assertEquals(25, cap(ch).getEnergyStored());
        assertEquals(0, cap(other).getEnergyStored());
    }

    @Test
    void chargerAndStorageLimits() {
        Game.fresh();
        BlockPos ch = Game.at(2, 0, 0), s = Game.at(-2, 0, 0);
        put(ch, ModRegistries.CARREGADOR.get());
        put(s, ModRegistries.BATERIA_ARMAZ.get());
        IEnergyStorage c = cap(ch);
        // Simulated receives don't use up the per-tick allowance: both report 5.
        assertEquals(5, c.receiveEnergy(100, true));
        assertEquals(5, c.receiveEnergy(100, true));
        // Real receives share 5 per tick: 3, then 2, then 0 until the next tick.
        assertEquals(3, c.receiveEnergy(3, false));
        assertEquals(2, c.receiveEnergy(4, false));
        assertEquals(0, c.receiveEnergy(4, false));
        Game.ticks(1);
        assertEquals(5, c.receiveEnergy(9, false));
        assertEquals(10, c.getEnergyStored());
        // The charger gives nothing out through the capability.
        assertEquals(0, c.extractEnergy(10, false));

        CompoundTag full = new CompoundTag();
        full.putInt("energy", 25_000);
        // Loading 25,000 leaves stored energy at BUFFER, and a full charger accepts none.
        Game.level().getBlockEntity(ch).loadWithComponents(full, Game.level().registryAccess());
        Game.ticks(1);
        assertEquals(EnergyBlockEntity.BUFFER, c.getEnergyStored());
        assertEquals(0, c.receiveEnergy(5, false));

        IEnergyStorage st = cap(s);
        assertEquals(400, st.receiveEnergy(1000, true));
        assertEquals(0, st.getEnergyStored());
        // Twenty-five receives of 400 reach 10,000, after which more is refused, and extraction
        // through the capability gives 0.
        for (int i = 0; i < 25; i++) st.receiveEnergy(400, false);
        assertEquals(10_000, st.getEnergyStored());
        assertEquals(0, st.receiveEnergy(1, false));
        assertEquals(0, st.extractEnergy(100, false));
    }

    @Test
    void batteryItemTakesItsRateAndRoom() {
        Game.host();
        ItemStack bat = BatteryItem.empty(ModRegistries.battery(1));
        IEnergyStorage s = bat.getCapability(Capabilities.EnergyStorage.ITEM);
        // A battery item takes at most 50 per call, and a simulated call stores nothing.
        assertEquals(50, s.receiveEnergy(1000, true));
        assertEquals(0, s.getEnergyStored());
        assertEquals(50, s.receiveEnergy(1000, false));
        // Stored energy follows the damage value: damage 20 leaves room for exactly 20, after
        // which the stored energy equals max damage.
        bat.setDamageValue(20);
        assertEquals(20, s.receiveEnergy(1000, false));
        assertEquals(bat.getMaxDamage(), s.getEnergyStored());
        // All 3000 comes out in one extract, and a negative receive returns 0.
        assertEquals(3000, s.extractEnergy(3000, false));
        assertEquals(0, s.receiveEnergy(-5, false));
    }

    @Test
    void fuelGeneratorWaitsForAReceiverAndBurnsByDelivery() {
        Game.fresh();
        BlockPos g = Game.at(2, 0, 0);
        put(g, ModRegistries.GERADOR_COMBUSTIVEL.get());
        EnergyMenu m = open(g, 1);
        Game.player().getInventory().add(new ItemStack(Items.LAVA_BUCKET));
        m.clicked(28, 0, ClickType.QUICK_MOVE, Game.player());
        // With no receiver beside it, the fuel stays unburnt.
        Game.ticks(5);
        assertEquals(0, m.burn());
        assertTrue(m.getSlot(0).getItem().is(Items.LAVA_BUCKET));
        put(g.east(), ModRegistries.CARREGADOR.get());
        Game.ticks(8);
        // Once a charger is beside it, the lava is used and leaves a bucket; burn stands at 20,000
        // minus 2 and rate at 5, the charger's per-tick intake.
        assertTrue(m.getSlot(0).getItem().is(Items.BUCKET));
        assertEquals(20_000 - 2, m.burn());
        assertEquals(5, m.rate());
    }

    @Test
    void ambientGeneratorsFollowSkyWeatherHeightAndLava() {
        Game.fresh();
        var lv = Game.level();
        // A solar panel at ground level, a wind turbine at an offset of 100 - 64 up, another 200
        // up, and a thermal generator with lava to its north and below.
        BlockPos solar = Game.at(0, 0, 3), wind = Game.at(0, 100 - 64, 6), high = Game.at(0, 200, 9), heat = Game.at(0, 0, 12);
        put(solar, ModRegistries.PAINEL_SOLAR.get());
        put(wind, ModRegistries.TURBINA_EOLICA.get());
        put(high, ModRegistries.TURBINA_EOLICA.get());
        put(heat, ModRegistries.GERADOR_TERMICO.get());
        put(heat.north(), Blocks.LAVA);
        put(heat.below(), Blocks.LAVA);
        lv.setDayTime(1000);
        Game.ticks(1);
        // On a clear day the panel makes 10, the lower turbine 11, the higher turbine 20, and the
        // thermal generator 30 with two lava sides.
        assertEquals(10, gen(solar));
        assertEquals(11, gen(wind));
        assertEquals(20, gen(high));
        assertEquals(30, gen(heat));
        // Rain drops the panel to 4 and raises the lower turbine to 14.
        lv.setWeatherParameters(0, 0, true, false);
        Game.ticks(1);
        assertEquals(4, gen(solar));
        assertEquals(14, gen(wind));
        lv.setWeatherParameters(0, 0, false, false);
        // A block three above the panel, or directly above the turbine, cuts each to 0; at day
        // time 14000 the uncovered panel also gives 0.
        put(solar.above(3), Blocks.STONE);
        put(wind.above(), Blocks.STONE);
        Game.ticks(1);
        assertEquals(0, gen(solar));
        assertEquals(0, gen(wind));
        put(solar.above(3), Blocks.AIR);
        lv.setDayTime(14000);
        Game.ticks(1);
        assertEquals(0, gen(solar));
    }
}
