// Stand-in for the game's TextColor (not the real game): an RGB text colour, named for the 16 chat colours.
package net.minecraft.network.chat;

import java.util.Locale;
import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public static TextColor fromLegacyFormat(ChatFormatting f) {
        return f.isColor() ? new TextColor(f.getColor(), f.getName()) : null;
    }

    public String serialize() { return name != null ? name : String.format(Locale.ROOT, "#%06X", value); }

    @Override
    public boolean equals(Object o) { return this == o || (o instanceof TextColor t && t.value == value); }

    @Override
    public int hashCode() { return Integer.hashCode(value); }

    @Override
    public String toString() { return serialize(); }
}
