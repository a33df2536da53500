// Stand-in for the game's NumericTag (not the real game): a number tag readable as any primitive.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected final Number data;

    NumericTag(Number data) {
        this.data = data;
    }

    public long getAsLong() { return data.longValue(); }
    /**
     * Truncates, so -1.5 gives -1, while the game's float and double tags floor it to -2.
     */
    public int getAsInt() { return data.intValue(); }
    public short getAsShort() { return data.shortValue(); }
    public byte getAsByte() { return data.byteValue(); }
    public double getAsDouble() { return data.doubleValue(); }
    public float getAsFloat() { return data.floatValue(); }

    @Override
    public String getAsString() { return data.toString(); }

    @Override
    public boolean equals(Object o) { return this == o || (o != null && o.getClass() == getClass() && ((NumericTag) o).data.equals(data)); }

    @Override
    public int hashCode() { return data.hashCode(); }
}
