// Stand-in for the host (Minecraft 1.20.1): a world's entities by box; a level keeps none unless it says so.
package net.minecraft.world.level;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    default Player m_5788_(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        return m_6443_(Player.class, new AABB(x, y, z, x, y, z).m_82400_(distance), player -> !player.m_5833_() && player.m_20275_(x, y, z) <= distance * distance && predicate.test(player))
                .stream().min(Comparator.comparingDouble(player -> player.m_20275_(x, y, z))).orElse(null);
    }

    default Player m_45930_(Entity entity, double distance) {
        return m_6443_(Player.class, entity.m_20191_().m_82400_(distance), player -> !player.m_5833_() && player.m_20280_(entity) <= distance * distance)
                .stream().min(Comparator.comparingDouble(player -> player.m_20280_(entity))).orElse(null);
    }

    default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return List.of();
    }
}
