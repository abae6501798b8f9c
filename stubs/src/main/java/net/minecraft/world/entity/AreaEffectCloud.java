// Stand-in for the host (Minecraft 1.20.1): a lingering cloud of particles and effects; it applies nothing here.
package net.minecraft.world.entity;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private ParticleOptions particle = ParticleTypes.f_123811_;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(EntityType.f_20476_, level);
        m_6034_(x, y, z);
    }

    public ParticleOptions m_19745_() {
        return particle;
    }

    public void m_19724_(ParticleOptions particle) {
        this.particle = particle;
    }
}
