// Stand-in for the game's DataComponentType (not the real game): a typed key of a data component, with an optional NBT form for saving stacks.
package net.minecraft.core.component;

import net.minecraft.nbt.Tag;

public interface DataComponentType<T> {
    // Stand-in: the NBT form of a value, or null when this component is not saved.
    default Tag save(T value) { return null; }

    // Stand-in: reads back what save wrote.
    default T load(Tag tag) { return null; }
}
