/*
 * Registers the energy capabilities on the mod bus. Each battery item gets a new
 * BatteryItem.Storage wrapping its own stack. The cable block answers through CableBlock.storage
 * for its position. The storage-battery and energy block entities hand back their own storage
 * object whatever side is asked.
 */
package com.nortaren.energy;

import com.nortaren.registry.ModRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/** Capabilities do mod no barramento MOD. */
@EventBusSubscriber(modid = "sandevistan", bus = EventBusSubscriber.Bus.MOD)
public final class EnergyEvents {
  private EnergyEvents() {
  }

  @SubscribeEvent
  public static void caps(RegisterCapabilitiesEvent event) {
    // The registered suppliers are resolved into an array because registerItem takes the items as
    // trailing arguments.
    var items = ModRegistries.BATERIAS.stream().map(b -> b.get())
      .toArray(Item[]::new);
    event.registerItem(Capabilities.EnergyStorage.ITEM,
      (ItemStack stack, Void ctx) -> new BatteryItem.Storage(stack), items);

    // Only level and pos are used, so every side of a cable reaches the same storage.
    event.registerBlock(Capabilities.EnergyStorage.BLOCK,
      (Level level, BlockPos pos, BlockState state, BlockEntity be, Direction ctx) ->
        CableBlock.storage(level, pos),
      ModRegistries.CABO.get());

    event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
      ModRegistries.STORAGE_BE.get(),
      (StorageBatteryEntity be, Direction side) -> be.storage);
    event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
      ModRegistries.ENERGY_BE.get(),
      (EnergyBlockEntity be, Direction side) -> be.storage());
  }
}
