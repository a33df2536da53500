// Stand-in for the game's HolderSet (not the real game): a list of holders, direct or named by a tag.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    Stream<Holder<T>> stream();

    int size();

    Holder<T> get(int index);

    boolean contains(Holder<T> holder);

    default Optional<TagKey<T>> unwrapKey() { return Optional.empty(); }

    @Override
    default Iterator<Holder<T>> iterator() { return stream().iterator(); }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return direct(List.of(holders));
    }

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        List<Holder<T>> list = List.copyOf(holders);
        return new HolderSet<T>() {
            @Override public Stream<Holder<T>> stream() { return list.stream(); }
            @Override public int size() { return list.size(); }
            @Override public Holder<T> get(int index) { return list.get(index); }
            @Override public boolean contains(Holder<T> holder) { return list.contains(holder); }
        };
    }

    /** The members of a tag, read from the owning registry each time. */
    class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private final Supplier<List<Holder<T>>> contents;

        public Named(TagKey<T> key, Supplier<List<Holder<T>>> contents) {
            this.key = key;
            this.contents = contents;
        }

        public TagKey<T> key() { return key; }

        @Override public Stream<Holder<T>> stream() { return contents.get().stream(); }
        @Override public int size() { return contents.get().size(); }
        @Override public Holder<T> get(int index) { return contents.get().get(index); }
        @Override public boolean contains(Holder<T> holder) { return holder.is(key); }
        @Override public Optional<TagKey<T>> unwrapKey() { return Optional.of(key); }
    }
}
