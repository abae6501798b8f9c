// Stand-in for the host (Minecraft 1.20.1): a thrown snowball; a hit does no damage here, and any hit ends it on the server.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class Snowball extends ThrowableItemProjectile {
    public Snowball(Level level, double x, double y, double z) {
        super(EntityType.f_20477_, level);
        m_6034_(x, y, z);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        // Hurts nothing here; the host deals 0 damage, or 3 to a blaze.
        super.m_5790_(hit);
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        if (!m_9236_().f_46443_) m_146870_();
    }
}
