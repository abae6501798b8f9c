// Stand-in for the host (Minecraft 1.20.1): a world's entities by box and its players; a level keeps none unless it says so.
package net.minecraft.world.level;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    default List<? extends Player> m_6907_() {
        return List.of();
    }

    /** The nearest player that is no spectator, within the distance unless it is negative. */
    default Player m_5788_(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        // A null predicate throws here, where Minecraft accepts all; spectators are skipped here,
        // which Minecraft leaves to the predicate.
        return m_6907_().stream().filter(player -> !player.m_5833_() && (distance < 0.0D || player.m_20275_(x, y, z) < distance * distance) && predicate.test(player))
                .min(Comparator.comparingDouble(player -> player.m_20275_(x, y, z))).orElse(null);
    }

    default Player m_45930_(Entity entity, double distance) {
        return m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, player -> true);
    }

    default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return List.of();
    }
}
