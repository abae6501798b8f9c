// Stand-in for the host (Minecraft 1.20.1): a quad particle showing a sprite of the particle atlas (no atlas here: its UVs span 0..1).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
    }

    /**
     * Keeps no sprite, unlike the game, which stores it and takes the UVs below from it.
     */
    protected void m_108337_(TextureAtlasSprite sprite) {
    }

    protected float m_5970_() {
        return 0.0F;
    }

    protected float m_5952_() {
        return 1.0F;
    }

    protected float m_5951_() {
        return 0.0F;
    }

    protected float m_5950_() {
        return 1.0F;
    }

    public void m_108339_(SpriteSet sprites) {
        if (!m_107276_()) return;
        m_108337_(sprites.m_5819_(f_107224_, f_107225_));
    }
}
