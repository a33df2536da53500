// Stand-in for the game's AnvilMenu (not the real game): two inputs and a result; the result comes only from AnvilUpdateEvent handlers (no vanilla combining), taking it costs levels and the inputs.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

public class AnvilMenu extends AbstractContainerMenu {
    public static final int INPUT_SLOT = 0, ADDITIONAL_SLOT = 1, RESULT_SLOT = 2, INV_SLOT_START = 3, INV_SLOT_END = 39;

    private final ContainerLevelAccess access;
    private final Player player;
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    private final SimpleContainer inputSlots = new SimpleContainer(2) {
        @Override public void setChanged() { super.setChanged(); slotsChanged(this); }
    };
    private final SimpleContainerData cost = new SimpleContainerData(1);
    private int repairItemCountCost;
    private String itemName = "";

    public AnvilMenu(int containerId, Inventory inventory) { this(containerId, inventory, ContainerLevelAccess.NULL); }

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId);
        this.access = access;
        this.player = inventory.player;
        addSlot(new Slot(inputSlots, 0, 27, 47));
        addSlot(new Slot(inputSlots, 1, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public boolean mayPickup(Player p) {
                return (p.getAbilities().instabuild || p.experienceLevel >= getCost()) && getCost() > 0;
            }
            @Override public void onTake(Player p, ItemStack stack) { AnvilMenu.this.onTake(p); }
        });
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++) addSlot(new Slot(inventory, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) addSlot(new Slot(inventory, c, 8 + c * 18, 142));
        addDataSlots(cost);
    }

    public int getCost() { return cost.get(0); }

    @Override
    public void slotsChanged(net.minecraft.world.Container container) {
        if (container == inputSlots) createResult();
        super.slotsChanged(container);
    }

    // Both inputs set: AnvilUpdateEvent decides the output and costs; otherwise there is none.
    public void createResult() {
        ItemStack left = inputSlots.getItem(0);
        ItemStack right = inputSlots.getItem(1);
        cost.set(0, 0);
        repairItemCountCost = 0;
        ItemStack out = ItemStack.EMPTY;
        if (!left.isEmpty() && !right.isEmpty()) {
            AnvilUpdateEvent event = NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right, itemName, 0, player));
            if (!event.isCanceled() && !event.getOutput().isEmpty()) {
                out = event.getOutput();
                cost.set(0, (int) event.getCost());
                repairItemCountCost = event.getMaterialCost();
            }
        }
        resultSlots.setItem(0, out);
        broadcastChanges();
    }

    private void onTake(Player p) {
        // Taking the result here never damages the anvil block or plays its sound, while the game
        // does both through the level access.
        if (!p.getAbilities().instabuild) p.giveExperienceLevels(-getCost());
        inputSlots.setItem(0, ItemStack.EMPTY);
        ItemStack right = inputSlots.getItem(1);
        if (repairItemCountCost > 0 && right.getCount() > repairItemCountCost) {
            right.shrink(repairItemCountCost);
            inputSlots.setItem(1, right);
        } else {
            inputSlots.setItem(1, ItemStack.EMPTY);
        }
        cost.set(0, 0);
    }

    @Override
    public ItemStack quickMoveStack(Player p, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        if (index == RESULT_SLOT) {
            if (!moveItemStackTo(stack, INV_SLOT_START, INV_SLOT_END, true)) return ItemStack.EMPTY;
            slot.onQuickCraft(stack, copy);
        } else if (index < INV_SLOT_START) {
            if (!moveItemStackTo(stack, INV_SLOT_START, INV_SLOT_END, false)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, INPUT_SLOT, RESULT_SLOT, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        if (stack.getCount() == copy.getCount()) return ItemStack.EMPTY;
        slot.onTake(p, stack);
        return copy;
    }

    @Override
    public boolean stillValid(Player p) {
        // Only distance is checked here; the game also closes the menu once the block at that
        // position is no longer an anvil.
        return access.evaluate((level, pos) -> p.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    @Override
    public void removed(Player p) {
        super.removed(p);
        access.execute((level, pos) -> clearContainer(p, inputSlots));
    }
}
