// Stand-in for the host (Minecraft 1.20.1): ray tests against the entities a level answers: the nearest entity on a
// ray, and what a projectile's next move hits, blocks first, then the nearest entity on the way.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    /** The nearest entity but the shooter in the box whose own box the ray enters closer than the distance; null when none. */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistanceSqr) {
        double nearestSqr = maxDistanceSqr;
        EntityHitResult nearest = null;
        for (Entity entity : shooter.m_9236_().m_6443_(Entity.class, box, entity -> entity != shooter && filter.test(entity))) {
            // The host first grows each box by the entity's pick radius.
            AABB bounds = entity.m_20191_();
            Vec3 at = bounds.m_82390_(from) ? from : bounds.m_82371_(from, to).orElse(null);
            if (at == null) continue;
            double distanceSqr = from.m_82557_(at);
            if (distanceSqr < nearestSqr || nearest == null && distanceSqr == 0.0D) {
                nearestSqr = distanceSqr;
                nearest = new EntityHitResult(entity, at);
            }
        }
        return nearest;
    }

    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(projectile.m_20184_());
        HitResult block = projectile.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        Vec3 end = block.m_6662_() == HitResult.Type.MISS ? to : block.m_82450_();
        EntityHitResult nearest = null;
        for (Entity entity : projectile.m_9236_().m_6443_(Entity.class, projectile.m_20191_().m_82369_(projectile.m_20184_()).m_82400_(1.0D), entity -> entity != projectile && filter.test(entity))) {
            Vec3 at = entity.m_20191_().m_82400_(0.3D).m_82371_(from, end).orElse(null);
            if (at != null && (nearest == null || from.m_82557_(at) < from.m_82557_(nearest.m_82450_()))) nearest = new EntityHitResult(entity, at);
        }
        return nearest != null ? nearest : block;
    }
}
