package com.nortaren.energy;

import com.nortaren.registry.ModRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Estado de um bloco de energia do mod. O tipo vem do {@link EnergyBlock}:
 * 0 carregador de bateria, 1 gerador a combustível, 2 a 4 geradores de
 * ambiente.
 */
public class EnergyBlockEntity extends BlockEntity {
  /**
   * This is the charger's internal buffer; other kinds report 0.
   */
  public static final int BUFFER = 20_000;
  /** Máximo de RF que o carregador aceita por tick. */
  public static final int CHARGER_IN = 5;
  /** Teto do saldo de combustível. */
  public static final int MAX_BURN = 40_000;

  private final int kind;
  private int energy, burn, gen;
  /**
   * Battery slot for the charger; fuel slot for the fuel generator.
   */
  private ItemStack battery = ItemStack.EMPTY;
  /** Ticks totais do último item queimado (barrinha). */
  private int burnMax;
  /** RF empurrado para fora no último tick (não vai para o NBT). */
  private int flow;

  public EnergyBlockEntity(BlockPos pos, BlockState state) {
    super(ModRegistries.ENERGY_BE.get(), pos, state);
    this.kind = state.getBlock() instanceof EnergyBlock b ? b.kind() : EnergyBlock.CHARGER;
  }

  public int energy() { return this.energy; }
  public int burn() { return this.burn; }
  public int generating() { return this.gen; }
  public int burnMax() { return this.burnMax; }
  public int flow() { return this.flow; }
  public ItemStack battery() { return this.battery; }

  public void setBattery(ItemStack st) {
    this.battery = st;
    this.setChanged();
  }

  /** Soma ticks ao saldo de combustível. */
  public void addBurn(int t) {
    this.burn += t;
    this.setChanged();
  }

  /** RF de entrada contado por gameTime. */
  private long inTick = -1;
  private int inTaken;
  /** RF recebido no último tick. */
  private int intake;
  private int burnAcc;

  public int intake() { return this.intake; }

  /** Potência instantânea deste gerador segundo o ambiente (0 se não gera). */
  private int potential() {
    Level lv = this.level;
    BlockPos pos = this.getBlockPos();
    return switch (this.kind) {
      // Solar: de dia sob o céu aberto; a chuva reduz.
      case EnergyBlock.SOLAR -> lv.isDay() && lv.canSeeSky(pos.above()) ? (lv.isRaining() ? 4 : 10) : 0;
      // Acima do nível 60 sobe a cada 5 blocos até chegar ao teto de 20;
      // chuva ao relento dá um terço a mais.
      case EnergyBlock.WIND -> {
        if (!lv.canSeeSky(pos.above())) yield 0;
        // Example: y 100 gives 3 + 8 = 11, or 14 in rain; y 145 and above reaches 20, or 26 in
        // rain.
        int g = 3 + Math.min(17, Math.max(0, pos.getY() - 60) / 5);
        yield lv.isRaining() ? g + g / 3 : g;
      }
      // 15 por face vizinha de lava.
      case EnergyBlock.THERMAL -> {
        int n = 0;
        for (var d : Direction.values()) {
          if (lv.getFluidState(pos.relative(d)).is(FluidTags.LAVA)) n++;
        }
        // All six faces in lava give 90.
        yield n * 15;
      }
      default -> 0;
    };
  }

  // ── Tick ────────────────────────────────────────────────────────────────────

  public void serverTick() {
    if (this.level == null) return;
    int beforeGen = this.gen;
    int beforeFlow = this.flow;
    if (this.kind == EnergyBlock.CHARGER) {
      // Taxa medida por GAMETIME (o cabo empurra mais de uma vez por tick).
      long t = this.level.getGameTime();
      // Accepting t − 1 keeps the reading when pushes land after this tick in the same gametime;
      // anything older reads as 0.
      this.intake = this.inTick >= t - 1 ? this.inTaken : 0;
      if (!this.battery.isEmpty() && this.energy > 0) {
        var st = this.battery.getCapability(Capabilities.EnergyStorage.ITEM);
        if (st != null) {
          // The whole buffer is offered; the battery's own rate limits what it takes.
          int acc = st.receiveEnergy(this.energy, false);
          this.flow = acc;
          if (acc > 0) {
            this.energy -= acc;
            this.setChanged();
          }
        }
      } else {
        this.flow = 0;
      }
    } else if (this.kind == EnergyBlock.COMBUSTION) {
      // Só consome um novo item se houver para onde mandar a energia.
      if (this.burn <= 0 && !this.battery.isEmpty() && this.push(1, true) > 0) {
        int t = this.battery.getBurnTime(RecipeType.SMELTING);
        if (t > 0) {
          // Item com container (balde de lava) deixa o resto no slot.
          ItemStack rest = this.battery.getCraftingRemainingItem();
          // The remainder is read before shrinking, and it replaces the slot only when the stack
          // is used up.
          this.battery.shrink(1);
          if (this.battery.isEmpty()) this.battery = rest;
          this.burn += t;
          this.burnMax = t;
          this.setChanged();
        }
      }
      this.gen = this.burn > 0 ? 20 : 0;
      // O combustível só é gasto pelo RF efetivamente entregue.
      this.flow = this.gen > 0 ? this.push(this.gen, false) : 0;
      this.burnAcc += this.flow;
      // One burn tick is spent per 20 RF delivered. At full output burn drops 1 per tick; with
      // half delivered, it drops every other tick.
      while (this.burnAcc >= 20 && this.burn > 0) {
        this.burnAcc -= 20;
        this.burn--;
        this.setChanged();
      }
      // Leftover partial RF is dropped so it does not shorten the next item.
      if (this.burn <= 0) this.burnAcc = 0;
    } else {
      this.gen = this.potential();
      this.flow = this.gen > 0 ? this.push(this.gen, false) : 0;
    }
    // gen and flow are not saved, but a change still marks the entity dirty.
    if (beforeGen != this.gen || beforeFlow != this.flow) this.setChanged();
  }

  /** Empurra RF nas 6 faces; retorna quanto foi aceito. */
  private int push(int amount, boolean simulate) {
    int left = amount;
    // Faces are served in Direction order, so the earliest neighbours fill first and later ones
    // get what is left.
    for (Direction d : Direction.values()) {
      if (left <= 0) break;
      BlockPos np = this.getBlockPos().relative(d);
      // The neighbour is queried from the side facing this block.
      var target = this.level.getCapability(
        Capabilities.EnergyStorage.BLOCK, np, d.getOpposite());
      if (target != null && target.canReceive()) {
        left -= target.receiveEnergy(left, simulate);
      }
    }
    return amount - left;
  }

  // ── IEnergyStorage interno ─────────────────────────────────────────────────

  private final IEnergyStorage storage = new IEnergyStorage() {
    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
      if (kind == EnergyBlock.CHARGER && level != null) {
        // O mesmo bloco pode receber mais de uma vez no mesmo tick; o teto de
        // absorção vale por gametime.
        long t = level.getGameTime();
        if (t != inTick) { inTick = t; inTaken = 0; }
        // Example: pushes of 3 then 4 in one gametime accept 3 then 2. The amount is also capped
        // by free buffer space.
        int n = Math.max(0, Math.min(Math.min(toReceive, CHARGER_IN - inTaken), BUFFER - energy));
        // Simulated calls do not count toward the per-tick allowance.
        if (n > 0 && !simulate) {
          energy += n;
          inTaken += n;
          setChanged();
        }
        return n;
      }
      return 0;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
      return 0;
    }

    @Override
    public int getEnergyStored() {
      return kind == EnergyBlock.CHARGER ? energy : 0;
    }

    @Override
    public int getMaxEnergyStored() {
      return kind == EnergyBlock.CHARGER ? BUFFER : 0;
    }

    @Override
    public boolean canExtract() {
      return false;
    }

    @Override
    public boolean canReceive() {
      return kind == EnergyBlock.CHARGER;
    }
  };

  public IEnergyStorage storage() {
    return this.storage;
  }

  // ── NBT ─────────────────────────────────────────────────────────────────────

  @Override
  protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
    super.saveAdditional(tag, provider);
    tag.putInt("energy", this.energy);
    tag.putInt("burn", this.burn);
    tag.putInt("burnMax", this.burnMax);
    if (!this.battery.isEmpty()) {
      tag.put("bat", this.battery.saveOptional(provider));
    }
  }

  @Override
  protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
    super.loadAdditional(tag, provider);
    // Saved values are clamped, and only the charger keeps energy; burn above MAX_BURN is cut down
    // to it.
    this.energy = this.kind == EnergyBlock.CHARGER ? Math.max(0, Math.min(BUFFER, tag.getInt("energy"))) : 0;
    this.burn = Math.max(0, Math.min(MAX_BURN, tag.getInt("burn")));
    this.burnMax = Math.max(0, tag.getInt("burnMax"));
    // A missing tag means an empty slot; empty slots are not written.
    this.battery = tag.contains("bat")
      ? ItemStack.parseOptional(provider, tag.getCompound("bat"))
      : ItemStack.EMPTY;
  }
}
