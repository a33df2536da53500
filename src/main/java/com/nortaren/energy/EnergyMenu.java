/*
 * Backs the charger and generator screen with one machine slot, the player's 36 inventory slots
 * and five synced integers. The server passes its block entity, so the slot edits the stored
 * battery stack directly and the data values are computed from it on each read. The client passes
 * null and gets a plain one-slot container and a five-value array, both filled by synchronisation.
 * The kind picks what fills data indexes 0 and 1 and what the machine slot accepts.
 */
package com.nortaren.energy;

import com.nortaren.registry.ModRegistries;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.capabilities.Capabilities;

public class EnergyMenu extends AbstractContainerMenu {
    private final ContainerData data;
    private final int kind; // 0=carregador, 1=gerador
    private final EnergyBlockEntity be;

    public EnergyMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Client-side path: the opening packet carries only the kind as a VarInt, so the block
        // entity is null here.
        this(id, inv, null, buf.readVarInt());
    }

    public EnergyMenu(int id, Inventory inv, EnergyBlockEntity be, int kind) {
        super(ModRegistries.ENERGY_MENU.get(), id);
        this.be = be;
        this.kind = kind;
        // On the server the slot's container is a view over the block entity's single stored
        // stack, so each write goes through setBattery or marks the block entity changed.
        Container c = be == null ? new SimpleContainer(1) : new Container() {
            public int getContainerSize() { return 1; }
            public boolean isEmpty() { return be.battery().isEmpty(); }
            public ItemStack getItem(int i) { return be.battery(); }
            public ItemStack removeItem(int i, int n) { ItemStack r = be.battery().split(n); be.setChanged(); return r; }
            public ItemStack removeItemNoUpdate(int i) { ItemStack r = be.battery(); be.setBattery(ItemStack.EMPTY); return r; }
            public void setItem(int i, ItemStack st) { be.setBattery(st); }
            public void setChanged() { be.setChanged(); }
            public boolean stillValid(Player p) { return !be.isRemoved() && p.distanceToSqr(be.getBlockPos().getCenter()) < 64; }
            public void clearContent() { be.setBattery(ItemStack.EMPTY); }
        };
        this.data = be == null ? new SimpleContainerData(5) : new ContainerData() {
            public int get(int i) {
                return switch (i) {
                    case 0 -> kind == EnergyBlock.CHARGER ? be.energy() : be.generating();
                    case 1 -> kind == EnergyBlock.CHARGER ? be.intake() : be.flow();
                    case 2 -> be.burn();
                    case 3 -> be.burnMax();
                    default -> {
                        ItemStack b = be.battery();
                        int cap = b.isEmpty() ? 0 : b.getMaxDamage();
                        // Charge in thousandths of the item's max damage, which is used as
                        // capacity; the long multiply keeps energy times 1000 from overflowing
                        // int. Example: 2500 energy with max damage 10000 gives 250. An empty slot
                        // or a capacity of zero or less gives 0.
                        yield cap <= 0 ? 0 : (int) (BatteryItem.energyOf(b) * 1000L / cap);
                    }
                };
            }
            public void set(int i, int v) {}
            public int getCount() { return 5; }
        };
        // Slot de bateria no carregador; combustível no gerador
        addSlot(new Slot(c, 0, 80, 28) {
            @Override public boolean mayPlace(ItemStack st) {
                return kind == EnergyBlock.CHARGER ? st.getCapability(Capabilities.EnergyStorage.ITEM) != null
                        : st.getBurnTime(RecipeType.SMELTING) > 0;
            }
            @Override public int getMaxStackSize() { return kind == EnergyBlock.CHARGER ? 1 : 64; }
        });
        // Menu slots 1 to 27 map to inventory indexes 9 to 35, and slots 28 to 36 map to the
        // hotbar indexes 0 to 8, on an 18-pixel grid.
        for (int r = 0; r < 3; r++) for (int col = 0; col < 9; col++)
            addSlot(new Slot(inv, col + r * 9 + 9, 8 + col * 18, 84 + r * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inv, col, 8 + col * 18, 142));
        addDataSlots(data);
    }

    public int kind() { return kind; }
    public int energy() { return data.get(0); }
    public int rate() { return data.get(1); }      // carregador: intake; gerador: energia entregue
    public int burn() { return data.get(2); }
    public int burnMax() { return data.get(3); }
    public int batteryPermille() { return data.get(4); }

    @Override public ItemStack quickMoveStack(Player p, int index) {
        ItemStack out = ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (slot.hasItem()) {
            ItemStack st = slot.getItem();
            out = st.copy();
            // From the player's slots an item goes only to the machine slot, and only if that slot
            // accepts it; otherwise EMPTY is returned, which stops the caller's repeated
            // shift-click.
            if (index == 0) {
                // From the machine slot, move into menu slots 1 to 36, filling from the hotbar end
                // first.
                if (!moveItemStackTo(st, 1, 37, true)) return ItemStack.EMPTY;
            } else if (slots.get(0).mayPlace(st) && moveItemStackTo(st, 0, 1, false)) {
            } else return ItemStack.EMPTY;
            // Clear the source slot if everything moved, otherwise mark the partial move; the
            // returned copy is the stack as it was before.
            if (st.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        }
        return out;
    }

    @Override public boolean stillValid(Player p) {
        // Always true on the client, which has no block entity. On the server the menu closes once
        // the block is removed or the player is 8 blocks or more from its centre (squared distance
        // 64).
        return be == null || (!be.isRemoved() && p.distanceToSqr(be.getBlockPos().getCenter()) < 64);
    }
}
