// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) {
        this.data = data;
    }

    public static DoubleTag m_128500_(double data) {
        return new DoubleTag(data);
    }

    @Override
    public byte m_7060_() {
        return 6;
    }

    @Override
    public DoubleTag m_6426_() {
        return this;
    }

    /**
     * Truncates toward zero where the game floors, so -0.5 gives 0 here and -1 there.
     */
    @Override
    public int m_7047_() {
        return (int) data;
    }

    @Override
    public long m_7046_() {
        return (long) data;
    }

    public double m_7061_() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DoubleTag tag && tag.data == data;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(data);
    }
}
