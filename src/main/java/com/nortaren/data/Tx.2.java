package com.nortaren.data;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;

public final class Tx {
    private Tx() {}

    /**
     * The "sandevistan." prefix is added here, so callers pass keys like "vis.title".
     */
    public static MutableComponent t(String key, Object... args) {
        return Component.translatable("sandevistan." + key, args);
    }

    public static MutableComponent t(ChatFormatting color, String key, Object... args) {
        return Component.translatable("sandevistan." + key, args).withStyle(color);
    }

    /**
     * Uses the default stack, so a name set on any particular stack is not reflected.
     */
    public static Component name(Item item) {
        return item.getName(item.getDefaultInstance());
    }
}
