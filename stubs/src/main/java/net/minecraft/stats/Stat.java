// Stand-in for the host (Minecraft 1.20.1): one counted statistic, a value of its type.
package net.minecraft.stats;

public class Stat<T> {
    /**
     * Keeps neither type nor value, unlike the host's.
     */
    Stat(StatType<T> type, T value) {
    }
}
