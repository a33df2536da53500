// Stand-in for the game's PatchedDataComponentMap (not the real game): an item's default components plus a stack's own changes.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public final class PatchedDataComponentMap implements DataComponentMap {
    private final DataComponentMap prototype;
    // type -> new value, or Optional.empty() when the stack removed a default component
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public PatchedDataComponentMap(DataComponentMap prototype) { this(prototype, new LinkedHashMap<>()); }

    private PatchedDataComponentMap(DataComponentMap prototype, Map<DataComponentType<?>, Optional<?>> patch) {
        this.prototype = prototype;
        this.patch = patch;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> changed = patch.get(type);
        if (changed != null) return (T) changed.orElse(null);
        return prototype.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        T old = (T) get(type);
        if (value == null) { remove(type); return old; }
        if (Objects.equals(prototype.get(type), value)) patch.remove(type);
        else patch.put(type, Optional.of(value));
        return old;
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = (T) get(type);
        if (prototype.has(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
        return old;
    }

    @Override
    public Set<DataComponentType<?>> keySet() {
        Set<DataComponentType<?>> keys = new LinkedHashSet<>(prototype.keySet());
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.entrySet()) {
            if (e.getValue().isPresent()) keys.add(e.getKey()); else keys.remove(e.getKey());
        }
        return keys;
    }

    // Stand-in: the stack's own changes (type -> value, or empty when a default was removed).
    public Map<DataComponentType<?>, Optional<?>> patch() { return patch; }

    public PatchedDataComponentMap copy() { return new PatchedDataComponentMap(prototype, new LinkedHashMap<>(patch)); }

    /**
     * Compares resolved contents against any DataComponentMap in this stub; the game's patched map
     * is equal only to another patched map with an equal prototype and an equal patch.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataComponentMap other)) return false;
        if (!keySet().equals(other.keySet())) return false;
        for (DataComponentType<?> t : keySet()) if (!Objects.equals(get(t), other.get(t))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (DataComponentType<?> t : keySet()) h += Objects.hashCode(get(t));
        return h;
    }
}
