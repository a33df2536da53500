// Stand-in for the game's AbstractContainerMenu (not the real game): slots, the carried stack, clicks (pick up, shift-move, swap, throw, pick all) and data ints.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private final NonNullList<ItemStack> lastSlots = NonNullList.create();
    private final List<ContainerData> dataSources = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private ItemStack lastCarried = ItemStack.EMPTY;
    private int stateId;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        dataSources.add(data);
        for (int i = 0; i < data.getCount(); i++) lastData.add(Integer.MIN_VALUE);
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { this.carried = stack; }

    public int getStateId() { return stateId; }

    public int incrementStateId() {
        stateId = (stateId + 1) & 32767;
        return stateId;
    }

    // Stand-in for the server player's link to its client: broadcastChanges reports changes to it.
    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        // Sends only what differs from the last snapshot, so slots that are still empty are never
        // reported; the game sends the whole state at once through sendAllDataToRemote.
        broadcastChanges();
    }

    // Reports every slot, data int and the carried stack that changed since the last call.
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), now)) {
                ItemStack copy = now.copy();
                lastSlots.set(i, copy);
                if (synchronizer != null) synchronizer.sendSlotChange(this, i, copy.copy());
            }
        }
        int k = 0;
        for (ContainerData data : dataSources) {
            for (int i = 0; i < data.getCount(); i++, k++) {
                int value = data.get(i);
                if (lastData.get(k) != value) {
                    lastData.set(k, value);
                    if (synchronizer != null) synchronizer.sendDataChange(this, k, value);
                }
            }
        }
        if (!ItemStack.matches(lastCarried, carried)) {
            lastCarried = carried.copy();
            if (synchronizer != null) synchronizer.sendCarriedChange(this, lastCarried.copy());
        }
    }

    // What the client does with a slot update from the server.
    public void setItem(int slot, int stateId, ItemStack stack) {
        getSlot(slot).set(stack);
        this.stateId = stateId;
    }

    // What the client does with a data update from the server; index runs over all added data in order.
    public void setData(int index, int value) {
        for (ContainerData data : dataSources) {
            if (index < data.getCount()) {
                data.set(index, value);
                return;
            }
            index -= data.getCount();
        }
    }

    public void slotsChanged(Container container) { broadcastChanges(); }

    public void removed(Player player) {
        if (!player.level().isClientSide() && !carried.isEmpty()) {
            giveBack(player, carried);
            carried = ItemStack.EMPTY;
        }
    }

    // Empties a container back into the player's inventory (server side only).
    protected void clearContainer(Player player, Container container) {
        if (player.level().isClientSide()) return;
        for (int i = 0; i < container.getContainerSize(); i++) giveBack(player, container.removeItemNoUpdate(i));
    }

    private static void giveBack(Player player, ItemStack stack) {
        if (stack.isEmpty()) return;
        if (player.isAlive()) player.getInventory().placeItemBackInInventory(stack);
        else player.drop(stack, false);
    }

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }

    // slot: menu slot index (or SLOT_CLICKED_OUTSIDE); button: 0 left / 1 right for PICKUP, THROW and PICKUP_ALL,
    // the hotbar index (0-8, 40 off hand) for SWAP.
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // This stub's ClickType has no CLONE or QUICK_CRAFT, so creative middle-click copying and
        // drag-spreading across slots, both handled by the game, do not exist here.
        switch (clickType) {
            case PICKUP -> pickup(slotId, button, player);
            case QUICK_MOVE -> {
                if (slotId < 0) return;
                Slot slot = slots.get(slotId);
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            }
            case SWAP -> swap(slotId, button, player);
            case THROW -> {
                if (!carried.isEmpty() || slotId < 0) return;
                Slot slot = slots.get(slotId);
                int n = button == 0 ? 1 : slot.getItem().getCount();
                ItemStack thrown = slot.safeTake(n, Integer.MAX_VALUE, player);
                if (!thrown.isEmpty()) player.drop(thrown, true);
            }
            case PICKUP_ALL -> pickupAll(slotId, button, player);
            default -> {}
        }
    }

    private void pickup(int slotId, int button, Player player) {
        if (button != 0 && button != 1) return;
        if (slotId == SLOT_CLICKED_OUTSIDE) {
            if (!carried.isEmpty()) {
                if (button == 0) {
                    player.drop(carried, true);
                    carried = ItemStack.EMPTY;
                } else {
                    player.drop(carried.split(1), true);
                }
            }
            return;
        }
        if (slotId < 0) return;
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        // Neither item is asked first here, while the game lets the carried or slotted item
        // override the click (as bundles do) before this default handling.
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty()) carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                int n = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                slot.tryRemove(n, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    carried = taken;
                    slot.onTake(player, taken);
                });
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    ItemStack held = carried;
                    carried = inSlot;
                    slot.setByPlayer(held);
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                // e.g. a result slot: add to the carried stack if it fits
                slot.tryRemove(inSlot.getCount(), carried.getMaxStackSize() - carried.getCount(), player).ifPresent(taken -> {
                    carried.grow(taken.getCount());
                    slot.onTake(player, taken);
                });
            }
        }
        slot.setChanged();
    }

    private void swap(int slotId, int button, Player player) {
        if (slotId < 0) return;
        Inventory inventory = player.getInventory();
        Slot slot = slots.get(slotId);
        ItemStack fromInventory = inventory.getItem(button);
        ItemStack inSlot = slot.getItem();
        if (fromInventory.isEmpty() && inSlot.isEmpty()) return;
        if (fromInventory.isEmpty()) {
            if (slot.mayPickup(player)) {
                // Unlike this stub, the game calls onSwapCraft with the taken count before
                // clearing the slot.
                inventory.setItem(button, inSlot);
                slot.setByPlayer(ItemStack.EMPTY);
                slot.onTake(player, inSlot);
            }
        } else if (inSlot.isEmpty()) {
            if (slot.mayPlace(fromInventory)) {
                int max = slot.getMaxStackSize(fromInventory);
                if (fromInventory.getCount() > max) {
                    slot.setByPlayer(fromInventory.split(max));
                } else {
                    inventory.setItem(button, ItemStack.EMPTY);
                    slot.setByPlayer(fromInventory);
                }
            }
        } else if (slot.mayPickup(player) && slot.mayPlace(fromInventory)) {
            int max = slot.getMaxStackSize(fromInventory);
            if (fromInventory.getCount() > max) {
                slot.setByPlayer(fromInventory.split(max));
                slot.onTake(player, inSlot);
                if (!inventory.add(inSlot)) player.drop(inSlot, true);
            } else {
                inventory.setItem(button, inSlot);
                slot.setByPlayer(fromInventory);
                slot.onTake(player, inSlot);
            }
        }
    }

    // Double click: gathers stacks of the carried item from the menu (button 1 walks backwards).
    private void pickupAll(int slotId, int button, Player player) {
        if (slotId < 0 || carried.isEmpty()) return;
        Slot clicked = slots.get(slotId);
        if (clicked.hasItem() && clicked.mayPickup(player)) return;
        int start = button == 0 ? 0 : slots.size() - 1;
        int step = button == 0 ? 1 : -1;
        // full stacks are only taken on the second pass
        for (int pass = 0; pass < 2; pass++) {
            for (int i = start; i >= 0 && i < slots.size() && carried.getCount() < carried.getMaxStackSize(); i += step) {
                Slot slot = slots.get(i);
                ItemStack here = slot.getItem();
                if (here.isEmpty() || !ItemStack.isSameItemSameComponents(here, carried) || !slot.mayPickup(player)
                        || !canTakeItemForPickAll(carried, slot)) continue;
                if (pass == 0 && here.getCount() == here.getMaxStackSize()) continue;
                ItemStack taken = slot.safeTake(here.getCount(), carried.getMaxStackSize() - carried.getCount(), player);
                carried.grow(taken.getCount());
            }
        }
    }

    // Moves the stack into slots [start, end): first onto equal stacks, then into an empty slot. True if anything moved.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.getItem();
                if (here.isEmpty() || !ItemStack.isSameItemSameComponents(stack, here)) continue;
                int n = Math.min(stack.getCount(), slot.getMaxStackSize(here) - here.getCount());
                if (n > 0) {
                    stack.shrink(n);
                    here.grow(n);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
            Slot slot = slots.get(reverse ? end - 1 - k : start + k);
            if (!slot.getItem().isEmpty() || !slot.mayPlace(stack)) continue;
            slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
            slot.setChanged();
            moved = true;
            break;
        }
        return moved;
    }
}
