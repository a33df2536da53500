// Stand-in for NeoForge's AttachmentType (not the real NeoForge): a kind of data attached to a holder, with its default, NBT saving and copy-on-death flag.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    final Supplier<T> defaultValueSupplier;
    final boolean serializable;
    final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValueSupplier = builder.defaultValueSupplier;
        this.serializable = builder.serializable;
        this.copyOnDeath = builder.copyOnDeath;
    }

    // The value saves and loads itself through INBTSerializable.
    public static <S extends Tag, T extends INBTSerializable<S>> Builder<T> serializable(Supplier<T> defaultValueSupplier) {
        return new Builder<>(defaultValueSupplier, true);
    }

    public static class Builder<T> {
        private final Supplier<T> defaultValueSupplier;
        private final boolean serializable;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValueSupplier, boolean serializable) {
            this.defaultValueSupplier = defaultValueSupplier;
            this.serializable = serializable;
        }

        public Builder<T> copyOnDeath() {
            if (!serializable) throw new IllegalStateException("copyOnDeath needs a serializable attachment");
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
