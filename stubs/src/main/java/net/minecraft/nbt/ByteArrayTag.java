// Stand-in for the game's ByteArrayTag (not the real game): an array of byte values.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    @Override public byte getId() { return TAG_BYTE_ARRAY; }
    @Override public ByteArrayTag copy() { return new ByteArrayTag(data.clone()); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (byte v : data) out.writeByte(v);
    }

    @Override
    public boolean equals(Object o) { return this == o || (o instanceof ByteArrayTag t && Arrays.equals(t.data, data)); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }

    /**
     * Prints like [1, 2] in this stub; the game prints the SNBT form, such as [B;1B,2B].
     */
    @Override
    public String toString() { return Arrays.toString(data); }
}
