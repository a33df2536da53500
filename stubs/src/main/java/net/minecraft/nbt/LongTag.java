// Stand-in for the game's LongTag (not the real game): one long value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    LongTag(long data) {
        super(data);
    }

    public static LongTag valueOf(long data) {
        return new LongTag(data);
    }

    @Override public byte getId() { return TAG_LONG; }
    @Override public LongTag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(getAsLong()); }

    @Override
    public String toString() { return data + "L"; }
}
