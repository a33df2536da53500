// Stand-in for the game's InputConstants (not the real game): input key identities and the held-key query.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    private InputConstants() {}

    public static Key getKey(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.getOrCreate(scanCode) : Type.KEYSYM.getOrCreate(keyCode);
    }

    /** True while the key is held, as the host's KeyboardHandler reported it. */
    public static boolean isKeyDown(long window, int key) {
        return KeyboardHandler.isHeld(key);
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            if (type == Type.KEYSYM && value >= 32 && value <= 96) {
                return type.prefix + "." + Character.toLowerCase((char) value);
            }
            return type.prefix + "." + value;
        }

        public Component getDisplayName() {
            // Letters, digits and punctuation show as themselves; other keys by their translation key.
            if (type == Type.KEYSYM && value >= 33 && value <= 96) {
                return Component.literal(String.valueOf((char) value));
            }
            return Component.translatable(getName());
        }

        @Override
        public String toString() {
            return getName();
        }
    }
}
