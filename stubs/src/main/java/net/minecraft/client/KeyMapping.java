// Stand-in for the game's KeyMapping (not the real game): key bindings with real held state and click counts.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;

public class KeyMapping implements Comparable<KeyMapping> {
    private static final Map<String, KeyMapping> ALL = new HashMap<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();

    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext keyConflictContext, InputConstants.Type type, int keyCode,
                      String category) {
        // The conflict context is dropped, unlike NeoForge, which keeps it to limit where the
        // mapping acts.
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(keyCode);
        ALL.put(name, this);
    }

    /** Binds the keys of the registered mappings (the options' list); unregistered mappings get no presses. */
    public static void resetMapping() {
        MAP.clear();
        // The game binds every constructed mapping, not only these.
        for (KeyMapping m : Minecraft.getInstance().options.keyMappings)
            MAP.computeIfAbsent(m.key, k -> new ArrayList<>()).add(m);
    }

    /** A press of the key: every mapping bound to it counts one click. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping m : MAP.getOrDefault(key, List.of())) m.clickCount++;
    }

    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping m : MAP.getOrDefault(key, List.of())) m.setDown(down);
    }

    public static void releaseAll() {
        for (KeyMapping m : ALL.values()) m.release();
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    private void release() {
        clickCount = 0;
        isDown = false;
    }

    public boolean matches(int keyCode, int scanCode) {
        if (keyCode == -1) return key.getType() == InputConstants.Type.SCANCODE && key.getValue() == scanCode;
        return key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keyCode;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    @Override
    public int compareTo(KeyMapping other) {
        // The game orders categories by a fixed order and names by translated text, not as raw
        // strings.
        int c = category.compareTo(other.category);
        return c != 0 ? c : name.compareTo(other.name);
    }
}
