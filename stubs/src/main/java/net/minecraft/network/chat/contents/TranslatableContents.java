// Stand-in for the game's TranslatableContents (not the real game): a translation key with its arguments.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() { return key; }

    public Object[] getArgs() { return args; }

    @Override
    public String text() { return fallback != null ? fallback : key; }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof TranslatableContents t && key.equals(t.key)
                && java.util.Objects.equals(fallback, t.fallback) && Arrays.equals(args, t.args));
    }

    @Override
    public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }

    /**
     * The fallback is left out here, while the game's class prints it as ", fallback='…'" after
     * the key when it is not null.
     */
    @Override
    public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
