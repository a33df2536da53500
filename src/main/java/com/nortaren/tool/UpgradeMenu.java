package com.nortaren.tool;

import com.nortaren.registry.ModRegistries;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class UpgradeMenu extends AbstractContainerMenu {
    // Slots del inventario del jugador = 5..40 (INV_END exclusivo)
    private static final int INV_FIRST = 5, INV_END = 41;

    private final ContainerLevelAccess access;
    private final Player player;
    /**
     * This guards re-entry, because changed() calls box.setItem, which fires setChanged() and so
     * changed() again.
     */
    private boolean busy;
    /**
     * Compared by reference, so a different stack object in slot 0 counts as a new tool.
     */
    private ItemStack lastTool = ItemStack.EMPTY;

    /**
     * Inventario del bloque: slot 0 = herramienta MULTI/CYBER, slots 1..4 = módulos
     * (ítems). Con ÍTEMS se mueven solos (shift-click, drag...) y las
     * compatibilidades se validan en vivo.
     */
    private final SimpleContainer box = new SimpleContainer(1 + ToolMods.SLOTS) {
        // Every change to the container, whether from the player or from code, goes through
        // changed().
        @Override public void setChanged() { super.setChanged(); UpgradeMenu.this.changed(); }
    };

    /**
     * Client-side constructor. With NULL access, stillValid falls back to true.
     */
    public UpgradeMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.NULL); }

    public UpgradeMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(ModRegistries.UPGRADE_MENU.get(), id);
        this.access = access;
        this.player = inv.player;

        // Slot 0: herramienta (solo MULTI/CYBER, de 1 en 1)
        this.addSlot(new Slot(box, 0, 80, 20) {
            @Override public boolean mayPlace(ItemStack st) { return ToolMods.isModTool(st); }
            @Override public int getMaxStackSize() { return 1; }
        });
        // Slots 1..4: módulos (ítem válido según tipo + compatibilidad con los demás)
        for (int s = 0; s < ToolMods.SLOTS; s++) {
            final int slotIdx = 1 + s;
            this.addSlot(new Slot(box, slotIdx, 38 + s * 28, 52) {
                // getContainerSlot() is 1..4, the index othersOf expects to skip.
                @Override public boolean mayPlace(ItemStack st) { return validFor(st, getContainerSlot()); }
                @Override public int getMaxStackSize() { return 1; }
            });
        }
        // Inventario del jugador
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++)
            this.addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) this.addSlot(new Slot(inv, c, 8 + c * 18, 142));
    }

    /** Módulos actuales del resto de huecos, para validar el candidato en {@code slot}. */
    private ToolMods.Mod[] othersOf(int skipSlot) {
        ToolMods.Mod[] o = new ToolMods.Mod[ToolMods.SLOTS];
        for (int i = 0; i < ToolMods.SLOTS; i++)
            o[i] = (i + 1 == skipSlot) ? ToolMods.Mod.NONE : ToolMods.modOf(box.getItem(i + 1));
        return o;
    }

    /** Un candidato es válido en {@code slot} si tipo+compatibilidades lo permiten. */
    private boolean validFor(ItemStack st, int slot) {
        ItemStack tool = box.getItem(0);
        // Without a tool in slot 0, no module can be placed.
        if (tool.isEmpty()) return false;
        return ToolMods.accepts(tool, ToolMods.modOf(st), othersOf(slot), player.level().registryAccess());
    }

    /** ¿Hay algún hueco de módulo libre que acepte este ítem? */
    private boolean fitsAnySlot(ItemStack st) {
        for (int s = 1; s <= ToolMods.SLOTS; s++)
            if (box.getItem(s).isEmpty() && validFor(st, s)) return true;
        return false;
    }

    /** Reacciona a cualquier cambio en los huecos: o entra una herramienta nueva (se
     *  desglosan sus módulos en los slots) o se recomponen herramienta + módulos. */
    private void changed() {
        // Only the server rebuilds the tool. The client receives the result through
        // broadcastChanges.
        if (busy || player.level().isClientSide()) return;
        busy = true;
        try {
            ItemStack tool = box.getItem(0);
            RegistryAccess ra = player.level().registryAccess();
            if (tool.isEmpty()) {
                // Module items are cleared, not returned, because modules exist only as data on
                // the tool.
                for (int s = 1; s <= ToolMods.SLOTS; s++) box.setItem(s, ItemStack.EMPTY);
                lastTool = ItemStack.EMPTY;
            } else if (tool != lastTool) {
                // Herramienta NUEVA (o el mismo slot con otra): desglosar sus módulos
                ToolMods.Mod[] mods = ToolMods.getModsFull(tool);
                // These writes re-enter changed() but return at once because busy is set.
                for (int s = 0; s < ToolMods.SLOTS; s++) box.setItem(s + 1, ToolMods.modItem(mods[s]));
                lastTool = tool;
            } else {
                // Los módulos cambiaron: recalcular la herramienta
                ToolMods.Mod[] mods = new ToolMods.Mod[ToolMods.SLOTS];
                for (int s = 0; s < ToolMods.SLOTS; s++) mods[s] = ToolMods.modOf(box.getItem(s + 1));
                // This rewrites the tool stack that sits in slot 0.
                ToolMods.setMods(tool, mods, ra);
            }
        } finally {
            busy = false;
        }
        broadcastChanges();
    }

    @Override
    public ItemStack quickMoveStack(Player p, int index) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack st = slot.getItem();
        ItemStack copy = st.copy();
        if (index < INV_FIRST) { // contenedor (herramienta + módulos) -> inventario
            // reverse = true fills from the end of the hotbar backwards.
            if (!this.moveItemStackTo(st, INV_FIRST, INV_END, true)) return ItemStack.EMPTY;
        } else if (ToolMods.isModTool(st)) { // -> slot de herramienta
            if (!this.moveItemStackTo(st, 0, 1, false)) return ItemStack.EMPTY;
        } else if (fitsAnySlot(st)) { // -> primer hueco de módulo libre
            if (!this.moveItemStackTo(st, 1, 1 + ToolMods.SLOTS, false)) return ItemStack.EMPTY;
        } else {
            return ItemStack.EMPTY;
        }
        if (st.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        // Returning EMPTY when nothing moved ends the shift-click loop.
        if (st.getCount() == copy.getCount()) return ItemStack.EMPTY;
        slot.onTake(p, st);
        return copy;
    }

    @Override
    public boolean stillValid(Player p) {
        return this.access.evaluate((level, pos) ->
                level.getBlockState(pos).getBlock() instanceof UpgradeTableBlock
                        && p.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 8 * 8, true);
    }

    @Override
    public void removed(Player p) {
        super.removed(p);
        if (p.level().isClientSide()) return;
        // Saca la herramienta del contenedor (toda en slot 0).
        busy = true;
        ItemStack tool = box.getItem(0);
        box.setItem(0, ItemStack.EMPTY);
        // The tool already carries its modules as data, so only the tool goes back to the player.
        if (!tool.isEmpty()) p.getInventory().placeItemBackInInventory(tool);
        // Los módulos NO se devuelven: se CONSUMEN al instalarse.
    }
}
