// Stand-in for the game's IntArrayTag (not the real game): an array of int values.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] getAsArray() { return data; }

    public int size() { return data.length; }

    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public IntArrayTag copy() { return new IntArrayTag(data.clone()); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    @Override
    public boolean equals(Object o) { return this == o || (o instanceof IntArrayTag t && Arrays.equals(t.data, data)); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }

    /**
     * Prints plain Java array text such as [1, 2, 3], while the game prints its typed form
     * [I;1,2,3].
     */
    @Override
    public String toString() { return Arrays.toString(data); }
}
