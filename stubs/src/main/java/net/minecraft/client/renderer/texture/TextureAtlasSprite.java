// Stand-in for the host (Minecraft 1.20.1): a sprite of an atlas; here each sprite spans its whole atlas, so u and v run 0 to 1.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final SpriteContents contents;

    public TextureAtlasSprite(SpriteContents contents) {
        this.contents = contents;
    }

    public SpriteContents m_245424_() {
        return contents;
    }

    public float m_118409_() {
        return 0.0F;
    }

    public float m_118410_() {
        return 1.0F;
    }

    public float m_118411_() {
        return 0.0F;
    }

    public float m_118412_() {
        return 1.0F;
    }

    /** The u of a point 0 to 16 across the sprite. */
    public float m_118367_(double u) {
        return m_118409_() + (m_118410_() - m_118409_()) * (float) u / 16.0F;
    }

    public float m_118393_(double v) {
        return m_118411_() + (m_118412_() - m_118411_()) * (float) v / 16.0F;
    }
}
