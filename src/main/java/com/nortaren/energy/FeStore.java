package com.nortaren.energy;

import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Base para armazenamento de FE: implementa {@link EnergyHandler} com um
 * {@link SnapshotJournal}, que restaura o valor se a transação for abortada.
 */
public abstract class FeStore implements EnergyHandler {
    protected abstract int get();

    protected abstract void set(int v);

    protected abstract int cap();

    /**
     * Returning 0 makes insert refuse everything unless a subclass overrides this.
     */
    protected int maxIn() {
        return 0;
    }

    /**
     * Returning 0 makes extract always return 0 unless overridden.
     */
    protected int maxOut() {
        return 0;
    }

    /**
     * Gancho chamado logo após um insert aceitar {@code inserted} FE, ainda
     * dentro da transação.
     */
    protected void accepted(int inserted) {
    }

    /** Saldo atual — atualiza no instante do insert, não só após o commit. */
    public long getAmountAsLong() {
        return get();
    }

    public long getCapacityAsLong() {
        return cap();
    }

    /**
     * The snapshot is the stored value as it was before the first change in each transaction.
     */
    private final SnapshotJournal<Integer> journal = new SnapshotJournal<>() {
        @Override
        protected Integer createSnapshot() {
            return get();
        }

        @Override
        protected void revertToSnapshot(Integer snapshot) {
            set(snapshot); // desfaz tudo se a transação for abortada
        }
    };

    @Override
    public int insert(int amount, TransactionContext tx) {
        // Accepts the smallest of amount, maxIn and free space, never below 0. Example: amount
        // 500, maxIn 400, free space 150 gives 150.
        int n = Math.max(0, Math.min(Math.min(amount, maxIn()), cap() - get()));
        if (n > 0) {
            // This must run before set so the snapshot holds the old value. After set, an abort
            // would restore the changed value.
            journal.updateSnapshots(tx);
            set(get() + n);
            accepted(n);
        }
        return n;
    }

    @Override
    public int extract(int amount, TransactionContext tx) {
        int n = Math.max(0, Math.min(Math.min(amount, maxOut()), get()));
        if (n > 0) {
            journal.updateSnapshots(tx);
            set(get() - n);
        }
        return n;
    }

    /** Empurra FE para um consumidor; {@code simulate} = só simula (não persiste). */
    public static int give(EnergyHandler h, int amount, boolean simulate) {
        // Without a commit, closing the root transaction aborts it. The target's journal then
        // reverts, so a simulated give leaves nothing stored.
        try (Transaction tx = Transaction.openRoot()) {
            int n = h.insert(amount, tx);
            if (!simulate) tx.commit();
            return n;
        }
    }

    /**
     * Insere FE dentro de uma transação já aberta, sem abrir nem commitar
     * outra; o commit fica a cargo do chamador.
     */
    public static int giveIn(EnergyHandler h, int amount, TransactionContext tx) {
        return h.insert(amount, tx);
    }
}
