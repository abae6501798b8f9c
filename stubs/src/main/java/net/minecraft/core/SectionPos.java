// Stand-in for the host (Minecraft 1.20.1): a 16-block section's coordinates, packed as the game packs them.
package net.minecraft.core;

public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static long m_175568_(BlockPos pos) {
        return (long) (pos.m_123341_() >> 4 & 0x3FFFFF) << 42 | (long) (pos.m_123342_() >> 4 & 0xFFFFF) | (long) (pos.m_123343_() >> 4 & 0x3FFFFF) << 20;
    }

    public static int m_123213_(long packed) {
        return (int) (packed << 0 >> 42);
    }

    public static int m_123225_(long packed) {
        return (int) (packed << 44 >> 44);
    }

    public static int m_123230_(long packed) {
        return (int) (packed << 22 >> 42);
    }
}
