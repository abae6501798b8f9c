// Stand-in for the host (Minecraft 1.20.1): a lingering cloud of particles and effects, with its owner; it applies nothing
// and does not shrink here.
package net.minecraft.world.entity;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private ParticleOptions particle = ParticleTypes.f_123811_;
    private LivingEntity owner;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(EntityType.f_20476_, level);
        m_6034_(x, y, z);
    }

    public LivingEntity m_19749_() {
        return owner;
    }

    public void m_19718_(LivingEntity owner) {
        this.owner = owner;
    }

    /**
     * The radius is not kept; the host stores it and sizes the cloud's box by it.
     */
    public void m_19712_(float radius) {
    }

    public void m_19732_(float radiusOnUse) {
    }

    public void m_19738_(float radiusPerTick) {
    }

    public void m_146785_(int durationOnUse) {
    }

    public void m_19740_(int waitTime) {
    }

    public void m_19734_(int duration) {
    }

    public void m_19716_(MobEffectInstance effect) {
    }

    public ParticleOptions m_19745_() {
        return particle;
    }

    public void m_19724_(ParticleOptions particle) {
        this.particle = particle;
    }
}
