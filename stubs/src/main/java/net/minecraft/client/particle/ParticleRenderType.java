// Stand-in for the host (Minecraft 1.20.1): how a particle's quads are drawn, by name.
package net.minecraft.client.particle;

/**
 * Names only; the game's types also begin and end drawing.
 */
public interface ParticleRenderType {
    ParticleRenderType f_107430_ = named("PARTICLE_SHEET_OPAQUE");
    ParticleRenderType f_107431_ = named("PARTICLE_SHEET_TRANSLUCENT");

    private static ParticleRenderType named(String name) {
        return new ParticleRenderType() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
