// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract int m_7047_();

    public abstract long m_7046_();
}
