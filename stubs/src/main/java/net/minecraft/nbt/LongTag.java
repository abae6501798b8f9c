// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) {
        this.data = data;
    }

    public static LongTag m_128882_(long data) {
        // Always a new tag, not cached as in the game; toString also drops the game's L suffix.
        return new LongTag(data);
    }

    @Override
    public byte m_7060_() {
        return f_178197_;
    }

    @Override
    public LongTag m_6426_() {
        return this;
    }

    @Override
    public int m_7047_() {
        return (int) data;
    }

    @Override
    public long m_7046_() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LongTag tag && tag.data == data;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(data);
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
