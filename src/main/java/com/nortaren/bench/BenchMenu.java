/*
 * Runs the bench screen, which has one output slot, a 3x3 ingredient grid, and the player's
 * inventory and hotbar. Every grid change passes through the grid's setChanged override to
 * slotsChanged and then to updateResult. On the server, that picks the first recipe of this kind
 * that the grid fills a whole number of times and that the player's licence unlocks, scales its
 * output by that batch count and pushes the slot to the client. Taking the output calls craft,
 * which consumes that many batches and marks the grid changed so the output is recomputed. fill
 * loads one batch from the inventory, and closing the menu returns the grid to the player.
 */
package com.nortaren.bench;

import com.nortaren.data.SandevistanData;
import com.nortaren.logic.Quests;
import com.nortaren.registry.ModRegistries;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu da bancada: saída à direita, grade 3x3 à esquerda. A saída deriva da
 * grade (receita × multiplicador) e pegá-la consome os ingredientes.
 */
public class BenchMenu extends AbstractContainerMenu {
    /**
     * Slot indices in add order are: 0 the output, 1–9 the grid, 10–36 the main inventory and
     * 37–45 the hotbar. The END values are exclusive bounds for moveItemStackTo.
     */
    private static final int RESULT = 0, GRID_FIRST = 1, INV_FIRST = 10, INV_END = 37, HOTBAR_END = 46;

    private final ContainerLevelAccess access;
    private final Player player;
    private final int kind;
    private final Container result = new SimpleContainer(1);
    /**
     * Overriding setChanged routes every grid change, including those made by craft and fill, into
     * slotsChanged, so the output stays in step with the grid.
     */
    private final Container grid = new SimpleContainer(9) {
        @Override
        public void setChanged() { super.setChanged(); slotsChanged(this); }
    };

    /** Abertura via corpo extra (nível da bancada) — o kind volta do buffer. */
    public BenchMenu(int id, Inventory inv, net.minecraft.network.RegistryFriendlyByteBuf buf) {
        // Client-side construction: with NULL access, stillValid falls back to true and removed
        // does not clear the grid, which leaves both jobs to the server menu.
        this(id, inv, ContainerLevelAccess.NULL, buf.readVarInt());
    }

    public BenchMenu(int id, Inventory inv, ContainerLevelAccess access, int kind) {
        super(ModRegistries.BENCH_MENU.get(), id);
        this.access = access;
        this.player = inv.player;
        this.kind = kind;

        addSlot(new Slot(result, 0, 124, 35) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            // Items cannot be placed into the output slot, and taking from it consumes the grid
            // ingredients through craft.
            @Override public void onTake(Player p, ItemStack stack) { craft(p); }
        });
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++)
                addSlot(new Slot(grid, c + r * 3, 30 + c * 18, 17 + r * 18) {
                    // Grid slots accept only stacks that BenchRecipes allows for this bench kind.
                    @Override public boolean mayPlace(ItemStack stack) { return BenchRecipes.accepts(kind, stack); }
                });
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++)
            addSlot(new Slot(inv, c, 8 + c * 18, 142));
    }

    public int kind() { return kind; }

    private BenchRecipes.Recipe match() {
        // Só crafta o que a licença do jogador já permite
        int lic = SandevistanData.get(player).licence;
        // Recipes are tried in list order, so when several match, the first unlocked one wins.
        for (BenchRecipes.Recipe r : BenchRecipes.of(kind))
            if (matches(r) && Quests.needed(r.out()) <= lic) return r;
        return null;
    }

    /** Receita da grade que existe mas ainda está travada (para avisar o jogador). */
    private BenchRecipes.Recipe lockedMatch() {
        int lic = SandevistanData.get(player).licence;
        for (BenchRecipes.Recipe r : BenchRecipes.of(kind))
            if (matches(r) && Quests.needed(r.out()) > lic) return r;
        return null;
    }

    /** A grade casa exatamente os ingredientes (bijeção) da receita? */
    private boolean matches(BenchRecipes.Recipe r) { return mult(r) > 0; }

    /** Multiplicador N tal que a grade = N × entradas da receita (0 = não casa). */
    private int mult(BenchRecipes.Recipe r) {
        // Example: a recipe of 2 A + 1 B has sum 3. A grid holding 4 A and 2 B has total 6, so m =
        // 2 and the need becomes 4 A and 2 B. With 5 A and 1 B the total is also 6, but if B's
        // test rejects A, the fifth A finds no requirement with need left, and the result is 0.
        int sum = 0; for (BenchRecipes.Req q : r.in()) sum += q.count();
        int total = 0;
        for (int s = 0; s < 9; s++) total += grid.getItem(s).getCount();
        // An empty grid, a recipe with no inputs, or a total that is not a whole multiple of one
        // batch never matches.
        if (total <= 0 || sum <= 0 || total % sum != 0) return 0;
        int m = total / sum;
        // The scaled output must fit in a single stack, and the long cast keeps the product from
        // overflowing. An output of 4 with a max stack of 64 allows batches up to 16.
        if ((long) r.out().getCount() * m > r.out().getMaxStackSize()) return 0;
        int[] left = new int[r.in().size()];
        for (int j = 0; j < left.length; j++) left[j] = r.in().get(j).count() * m;
        for (int s = 0; s < 9; s++) {
            ItemStack st = grid.getItem(s);
            if (st.isEmpty()) continue;
            // Each item unit is assigned to the first requirement, in recipe order, that still has
            // need and whose test accepts the stack. A unit that nothing accepts rejects the grid.
            for (int u = 0; u < st.getCount(); u++) {
                int k = -1;
                for (int j = 0; j < left.length; j++)
                    if (left[j] > 0 && r.in().get(j).test().test(st)) { k = j; break; }
                if (k < 0) return 0;
                left[k]--;
            }
        }
        // Any unfilled need means the grid holds too few of some input.
        for (int l : left) if (l > 0) return 0;
        return m;
    }

    private void updateResult() {
        // The output is computed only on the server and reaches the client through the packet
        // below.
        if (player.level().isClientSide) return;
        BenchRecipes.Recipe r = match();
        ItemStack out = r == null ? ItemStack.EMPTY : r.out().copy();
        if (r != null) out.setCount(out.getCount() * mult(r)); // saída multiplicada pelo lote
        // Tridente de aço preserva encantamentos e o nome do tridente de entrada.
        if (!out.isEmpty() && out.is(ModRegistries.TRIDENTE_ACO.get()))
            for (int s = 0; s < 9; s++) {
                ItemStack in = grid.getItem(s);
                if (in.is(net.minecraft.world.item.Items.TRIDENT)) {
                    out.set(net.minecraft.core.component.DataComponents.ENCHANTMENTS,
                            in.getOrDefault(net.minecraft.core.component.DataComponents.ENCHANTMENTS,
                                    net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY));
                    if (in.has(net.minecraft.core.component.DataComponents.CUSTOM_NAME))
                        out.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                                in.get(net.minecraft.core.component.DataComponents.CUSTOM_NAME));
                    // Only the first trident in the grid is copied from.
                    break;
                }
            }
        // Itens certos na grade mas receita travada: avisa o nível necessário
        if (r == null && player instanceof net.minecraft.server.level.ServerPlayer sp) {
            BenchRecipes.Recipe lk = lockedMatch();
            if (lk != null) sp.displayClientMessage(com.nortaren.data.Tx.t(net.minecraft.ChatFormatting.RED,
                    "bench.locked", Quests.needed(lk.out())), true);
        }
        result.setItem(0, out);
        if (player instanceof net.minecraft.server.level.ServerPlayer sp) {
            // Sends the output slot at once with a fresh state id, so the client shows the new
            // result without waiting for the next broadcast.
            sp.connection.send(new net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket(
                    containerId, incrementStateId(), RESULT, out));
        }
    }

    @Override
    public void slotsChanged(Container c) {
        // Only grid changes recompute the output. The output container is a plain SimpleContainer,
        // so setting it does not come back here.
        if (c == grid) updateResult();
        super.slotsChanged(c);
    }

    private void craft(Player p) {
        // Matching again at take time gives the batch count to consume.
        BenchRecipes.Recipe r = match();
        if (r == null) return;
        int m = Math.max(1, mult(r));
        // For each requirement, q.count() × m units are taken one at a time from grid slots in
        // slot order, from stacks its test accepts.
        for (BenchRecipes.Req q : r.in()) {
            int need = q.count() * m;
            for (int s = 0; s < 9 && need > 0; s++) {
                ItemStack st = grid.getItem(s);
                while (need > 0 && !st.isEmpty() && q.test().test(st)) {
                    // Itens com "resto" (ex.: balde) devolvem o vazio ao consumir
                    ItemStack rem = st.getCraftingRemainingItem();
                    st.shrink(1);
                    need--;
                    // The remainder goes to the inventory or, if it does not fit, is dropped at
                    // the player.
                    if (!rem.isEmpty() && !p.getInventory().add(rem)) p.drop(rem, false);
                }
                if (st.isEmpty()) grid.setItem(s, ItemStack.EMPTY);
            }
        }
        grid.setChanged(); // → updateResult() recalcula
    }

    /** Monta a grade com os ingredientes de uma receita do inventário (auto-fill). */
    public void fill(Player p, int index) {
        java.util.List<BenchRecipes.Recipe> list = BenchRecipes.of(kind);
        // An out-of-range index is ignored without touching the grid.
        if (index < 0 || index >= list.size()) return;
        // Devolve o que já está na grade antes de montar a nova receita
        clearContainer(p, grid);
        BenchRecipes.Recipe r = list.get(index);
        // Receita travada pela licença não puxa nenhum ingrediente
        int reqTier = Quests.needed(r.out());
        // A locked recipe leaves the grid empty, and setChanged then clears the output as well.
        if (reqTier > SandevistanData.get(p).licence) {
            if (p instanceof net.minecraft.server.level.ServerPlayer sp)
                sp.displayClientMessage(com.nortaren.data.Tx.t(net.minecraft.ChatFormatting.RED, "bench.locked", reqTier), true);
            grid.setChanged();
            return;
        }
        // items covers the hotbar and main inventory, scanned from index 0, so hotbar stacks are
        // taken first. Armour and offhand are not searched.
        net.minecraft.core.NonNullList<ItemStack> items = p.getInventory().items;
        for (BenchRecipes.Req q : r.in()) {
            // Only one batch of each input is loaded, never a multiple.
            int need = q.count();
            for (int i = 0; i < items.size() && need > 0; i++) {
                ItemStack st = items.get(i);
                if (st.isEmpty() || !q.test().test(st)) continue;
                int n = Math.min(need, st.getCount());
                // Procura slot da grade compatível com o stack a mover
                int target = -1;
                for (int s = 0; s < 9; s++) {
                    ItemStack g = grid.getItem(s);
                    // Picks the first grid slot that is empty, or that already holds the same item
                    // and components with room for n more.
                    if (g.isEmpty() || (ItemStack.isSameItemSameComponents(g, st)
                            && g.getCount() + n <= g.getMaxStackSize())) { target = s; break; }
                }
                // With no room left, this requirement stops partly filled and the next requirement
                // is tried.
                if (target < 0) break;
                ItemStack moved = st.split(n);
                ItemStack g = grid.getItem(target);
                if (g.isEmpty()) grid.setItem(target, moved); else g.grow(n);
                need -= n;
            }
        }
        grid.setChanged();
        // Syncs the inventory and grid changes to the client.
        broadcastChanges();
    }

    @Override
    public ItemStack quickMoveStack(Player p, int index) {
        Slot slot = slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack st = slot.getItem(), copy = st.copy();

        if (index == RESULT) {
            // Output goes to slots 10–45, filled from the hotbar end first because of the reverse
            // flag.
            if (!moveItemStackTo(st, INV_FIRST, HOTBAR_END, true)) return ItemStack.EMPTY;
            slot.onQuickCraft(st, copy);
        } else if (index >= INV_FIRST) {
            // Do inventário: tenta a grade; senão alterna entre inventário e hotbar
            if (!moveItemStackTo(st, GRID_FIRST, INV_FIRST, false)) {
                if (index < INV_END) { if (!moveItemStackTo(st, INV_END, HOTBAR_END, false)) return ItemStack.EMPTY; }
                else { if (!moveItemStackTo(st, INV_FIRST, INV_END, false)) return ItemStack.EMPTY; }
            }
        } else if (!moveItemStackTo(st, INV_FIRST, HOTBAR_END, false)) {
            return ItemStack.EMPTY;
        }

        if (st.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        // Returning EMPTY when nothing moved stops the shift-click loop from calling again.
        if (st.getCount() == copy.getCount()) return ItemStack.EMPTY;
        // For the output slot this runs craft, which consumes the grid for the whole batch.
        slot.onTake(p, st);
        // Whatever part of the output did not fit in the inventory is dropped at the player.
        if (index == RESULT) p.drop(st, false);
        return copy;
    }

    @Override
    public boolean stillValid(Player p) {
        // The block at the position must still be a bench, and the player must be within 8 blocks
        // (64 squared) of its centre.
        return access.evaluate((level, pos) ->
                level.getBlockState(pos).getBlock() instanceof BenchBlock
                        && p.distanceToSqr(pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5) <= 64, true);
    }

    @Override
    public void removed(Player p) {
        super.removed(p);
        // Returns the grid contents to the player only where real level access exists. The client
        // copy, built with NULL access, does nothing here.
        access.execute((level, pos) -> clearContainer(p, grid));
    }

    // O pick-all (clique duplo) não recolhe itens do slot de resultado.
    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return slot.container != result && super.canTakeItemForPickAll(stack, slot);
    }
}
