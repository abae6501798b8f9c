// Stand-in for the host (Minecraft 1.20.1): an array of ints.
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Equality is identity here; the game compares the ints.
 */
public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] m_128648_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 11;
    }

    @Override
    public IntArrayTag m_6426_() {
        return new IntArrayTag(data.clone());
    }

    @Override
    public String toString() {
        return Arrays.toString(data);
    }
}
