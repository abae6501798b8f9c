// Stand-in for the host (Minecraft 1.20.1): the counts of a player's statistics.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class StatsCounter {
    private final Map<Stat<?>, Integer> counts = new HashMap<>();

    public void m_13023_(Player player, Stat<?> stat, int amount) {
        // Sums uncapped; the host's stops at Integer.MAX_VALUE.
        counts.merge(stat, amount, Integer::sum);
    }

    public int m_13015_(Stat<?> stat) {
        return counts.getOrDefault(stat, 0);
    }
}
