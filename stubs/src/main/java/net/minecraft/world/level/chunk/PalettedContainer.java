// Stand-in for the host (Minecraft 1.20.1): the 16x16x16 values of a section, indexed (y * 16 + z) * 16 + x.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.function.Predicate;

public class PalettedContainer<T> implements PalettedContainerRO<T> {
    private final Object[] values = new Object[4096];

    public PalettedContainer(T initial) {
        Arrays.fill(values, initial);
    }

    @SuppressWarnings("unchecked")
    public T m_63087_(int x, int y, int z) {
        return (T) values[(y << 8 | z << 4 | x)];
    }

    @SuppressWarnings("unchecked")
    public T m_63091_(int x, int y, int z, T value) {
        // There is no thread check here, while Minecraft's container throws when two threads
        // access it at once.
        int index = y << 8 | z << 4 | x;
        T old = (T) values[index];
        values[index] = value;
        return old;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean m_63109_(Predicate<T> predicate) {
        return Arrays.stream(values).distinct().anyMatch(value -> predicate.test((T) value));
    }
}
