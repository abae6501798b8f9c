// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) {
        this.data = data;
    }

    public static IntTag m_128679_(int data) {
        // Always a new tag; the game caches small values, so compare with equals.
        return new IntTag(data);
    }

    @Override
    public byte m_7060_() {
        return f_178196_;
    }

    @Override
    public IntTag m_6426_() {
        return this;
    }

    @Override
    public int m_7047_() {
        return data;
    }

    @Override
    public long m_7046_() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntTag tag && tag.data == data;
    }

    @Override
    public int hashCode() {
        return data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
