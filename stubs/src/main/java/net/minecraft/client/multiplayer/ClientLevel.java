// Stand-in for the host (Minecraft 1.20.1): the client's level. The stand-in has no dimension types: a level's effects are those
// registered under its dimension's id (the mod's dimension names a type and effects of that same id).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.PrimaryLevelData;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true, RegistryAccess.create());
    }

    /** A particle the client's level shows is made by the particle engine. */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, xd, yd, zd);
    }

    public DimensionSpecialEffects m_104583_() {
        return DimensionSpecialEffects.f_108857_.get(m_46472_().m_135782_());
    }

    public void m_104746_(long dayTime) {
        ((PrimaryLevelData) f_46442_).m_6247_(dayTime);
    }
}
