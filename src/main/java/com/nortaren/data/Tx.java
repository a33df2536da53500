/*
 * Prefixes each key with "sandevistan." so callers pass only the short key; the second overload
 * also applies one colour style, and name() gives an item's display name.
 */
package com.nortaren.data;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;

/** Tiny helper for translation components under the "sandevistan." key prefix. */
public final class Tx {
    private Tx() {}

    public static MutableComponent t(String key, Object... args) {
        return Component.translatable("sandevistan." + key, args);
    }

    public static MutableComponent t(ChatFormatting color, String key, Object... args) {
        return Component.translatable("sandevistan." + key, args).withStyle(color);
    }

    /**
     * Reads the name from the item's default stack, so a rename on a player's own stack does not
     * show here.
     */
    public static Component name(Item item) {
        return item.getName(item.getDefaultInstance());
    }
}
