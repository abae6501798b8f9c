// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    /**
     * Empty; the game's carries render helpers.
     */
    class Context {
    }
}
