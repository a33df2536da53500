// Stand-in for the game's MappedRegistry (not the real game): the one concrete registry; tags come from class-path JSON.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    // tag id -> member ids (null when no tag file exists), filled lazily
    private final Map<ResourceLocation, Optional<Set<ResourceLocation>>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value, RegistrationInfo info) {
        Holder.Reference<T> ref = byLocation.get(entryKey.location());
        // The game's registry throws on a duplicate key instead.
        if (ref != null) {
            // Registering a key again (a second host in the same JVM) rebinds the same holder.
            T old = ref.isBound() ? ref.value() : null;
            if (old != null) {
                byValue.remove(old);
            }
            ref.bindValue(value);
            byValue.put(value, ref);
            return ref;
        }
        ref = new Holder.Reference<>(this, entryKey, value);
        byId.add(ref);
        byLocation.put(entryKey.location(), ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    @Override
    public T get(ResourceKey<T> entryKey) {
        return entryKey == null ? null : get(entryKey.location());
    }

    @Override
    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = id == null ? null : byLocation.get(id);
        return ref == null || !ref.isBound() ? null : ref.value();
    }

    @Override
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }

    @Override public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return Optional.ofNullable(byLocation.get(entryKey.location()));
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    @Override public Stream<Holder.Reference<T>> holders() { return List.copyOf(byId).stream(); }

    @Override public Iterator<T> iterator() { return stream().iterator(); }

    /** Whether the entry id is a member of the tag (files read on first use). */
    public boolean isInTag(TagKey<T> tag, ResourceLocation id) {
        return tag.isFor(key) && tagMembers(tag.location()).map(s -> s.contains(id)).orElse(false);
    }

    private Optional<Set<ResourceLocation>> tagMembers(ResourceLocation tag) {
        Optional<Set<ResourceLocation>> known = tags.get(tag);
        if (known == null) {
            Set<ResourceLocation> set = TagLoader.resolve(Registries.tagsDirPath(key), tag);
            known = Optional.ofNullable(set);
            tags.put(tag, known);
        }
        return known;
    }

    Stream<TagKey<T>> knownTagsOf(ResourceLocation id) {
        return tags.entrySet().stream()
                .filter(e -> e.getValue().map(s -> s.contains(id)).orElse(false))
                .map(e -> TagKey.create(key, e.getKey()));
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        return new HolderLookup.RegistryLookup<T>() {
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) { return getHolder(entryKey); }
        };
    }

    @Override
    public String toString() { return "Registry[" + key.location() + "]"; }
}
