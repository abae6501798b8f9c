// Stand-in for the host (Minecraft 1.20.1): an arrow; it flies straight, hurts the first entity it meets by 2 per unit
// of speed and is gone, and stops at a block.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        super(type, level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        // Motion never changes in flight here; the host's arrow loses 1% of its speed and drops
        // 0.05 each tick.
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        else m_146884_(m_20182_().m_82549_(m_20184_()));
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        hit.m_82443_().m_6469_(m_269291_().m_269418_(this, m_19749_()), (float) Math.ceil(m_20184_().m_82553_() * 2.0D));
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        m_20256_(Vec3.f_82478_);
    }
}
