// Stand-in for the host (Minecraft 1.20.1): what a projectile's next move hits, blocks first, then the nearest entity on
// the way.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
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
