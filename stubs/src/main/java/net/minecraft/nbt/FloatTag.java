// Stand-in for the game's FloatTag (not the real game): one float value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    FloatTag(float data) {
        super(data);
    }

    public static FloatTag valueOf(float data) {
        return new FloatTag(data);
    }

    @Override public byte getId() { return TAG_FLOAT; }
    @Override public FloatTag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(getAsFloat()); }

    @Override
    public String toString() { return data + "f"; }
}
