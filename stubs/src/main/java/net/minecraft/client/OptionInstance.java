// Stand-in for the game's OptionInstance (not the real game): one option value with get and set.
package net.minecraft.client;

import java.util.function.Consumer;

public final class OptionInstance<T> {
    private final String key;
    private T value;
    private final Consumer<T> onValueUpdate;

    public OptionInstance(String key, T initial, Consumer<T> onValueUpdate) {
        this.key = key;
        this.value = initial;
        this.onValueUpdate = onValueUpdate;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value == null) throw new IllegalArgumentException("null value for " + key);
        this.value = value;
        onValueUpdate.accept(value);
    }

    @Override
    public String toString() {
        return key;
    }
}
