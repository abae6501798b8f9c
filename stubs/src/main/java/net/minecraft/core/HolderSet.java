// Stand-in for the host (Minecraft 1.20.1): a list of registry values.
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    static <T> HolderSet<T> m_205800_(List<? extends Holder<T>> holders) {
        List<Holder<T>> values = List.copyOf(holders);
        return values::iterator;
    }
}
