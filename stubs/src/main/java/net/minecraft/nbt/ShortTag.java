// Stand-in for the game's ShortTag (not the real game): one short value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    ShortTag(short data) {
        super(data);
    }

    public static ShortTag valueOf(short data) {
        return new ShortTag(data);
    }

    @Override public byte getId() { return TAG_SHORT; }
    @Override public ShortTag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeShort(getAsShort()); }

    @Override
    public String toString() { return data + "s"; }
}
