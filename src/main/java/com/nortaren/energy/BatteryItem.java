package com.nortaren.energy;

import com.nortaren.data.SandevistanData;
import com.nortaren.data.Tx;
import com.nortaren.logic.SandevistanLogic;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Bateria do mod.
 *
 * <p><b>Energia é durabilidade:</b> a carga do item é a durabilidade restante
 * (energia = max − dano). A barrinha vanilla indica a carga e o reparo fica
 * desligado.
 */
public class BatteryItem extends Item {

  private final int type;

  public BatteryItem(Properties properties, int type) {
    super(properties);
    this.type = type;
  }

  public int type() {
    return type;
  }

  /** Carga atual = durabilidade máxima − dano. */
  public static int energyOf(ItemStack st) {
    // Clamped at 0 in case the damage exceeds the maximum.
    return Math.max(0, st.getMaxDamage() - st.getDamageValue());
  }

  /** Bateria descarregada: dano no máximo. */
  public static ItemStack empty(Item item) {
    ItemStack st = new ItemStack(item);
    st.setDamageValue(st.getMaxDamage());
    return st;
  }

  @Override
  public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
    ItemStack stack = player.getItemInHand(hand);
    if (!level.isClientSide && player instanceof ServerPlayer sp) {
      // Encaixa no gauntlet do jogador; a que saiu volta para o inventário.
      ItemStack old = SandevistanLogic.swapBattery(sp, stack, type);
      if (!old.isEmpty()) {
        // Swapping emptied the held stack, so the removed battery takes its place in the hand
        // instead of going to the inventory.
        if (stack.isEmpty()) {
          return InteractionResultHolder.sidedSuccess(old, false);
        }
        sp.getInventory().placeItemBackInInventory(old);
      }
    }
    return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
  }

  // A barrinha mostra a energia restante pelo canal de durabilidade vanilla.
  @Override
  public boolean isBarVisible(ItemStack stack) {
    // Shown even when full or empty, so the charge level is always visible.
    return true;
  }

  @Override
  public int getBarColor(ItemStack stack) {
    return 0x33CCFF;
  }

  // Reparo desligado: o dano representa a energia gasta.
  @Override
  public boolean isRepairable(ItemStack stack) {
    return false;
  }

  @Override
  public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    tooltip.add(Tx.t(ChatFormatting.AQUA, "battery.energy",
      energyOf(stack), stack.getMaxDamage()));
    // type must be a valid index into BAT_RATE.
    tooltip.add(Tx.t(ChatFormatting.GRAY, "battery.rate", SandevistanData.BAT_RATE[this.type]));
    tooltip.add(Tx.t(ChatFormatting.GRAY, "battery.use"));
  }

  /** Armazenamento de energia do item: receber limitado pela taxa do tipo, extrair sem limite. */
  public static final class Storage implements IEnergyStorage {
    private final ItemStack stack;
    private final int rate;

    public Storage(ItemStack stack) {
      this.stack = stack;
      // Items that are not a BatteryItem fall back to a rate of 100 per call.
      this.rate = stack.getItem() instanceof BatteryItem b ? SandevistanData.BAT_RATE[b.type] : 100;
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
      // Room is the current damage: max 1000 with 700 stored gives 300.
      int room = stack.getMaxDamage() - energyOf(stack);
      // Example: asking for 500 with rate 100 and room 300 accepts 100. Negative requests give 0.
      int n = Math.max(0, Math.min(Math.min(toReceive, rate), room));
      if (n > 0 && !simulate) stack.setDamageValue(stack.getDamageValue() - n);
      return n;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
      // Extraction ignores the rate and is capped only by the stored energy.
      int n = Math.max(0, Math.min(toExtract, energyOf(stack)));
      if (n > 0 && !simulate) stack.setDamageValue(stack.getDamageValue() + n);
      return n;
    }

    @Override
    public int getEnergyStored() {
      return energyOf(stack);
    }

    @Override
    public int getMaxEnergyStored() {
      return stack.getMaxDamage();
    }

    @Override
    public boolean canExtract() {
      return true;
    }

    @Override
    public boolean canReceive() {
      return true;
    }
  }
}
