// Stand-in for the host (Minecraft 1.20.1): a value of the game's named binary tag format.
package net.minecraft.nbt;

public interface Tag {
    int f_178196_ = 3;
    int f_178197_ = 4;
    int f_178201_ = 8;
    int f_178202_ = 9;
    int f_178203_ = 10;
    int f_178204_ = 11;
    int f_178206_ = 99;

    byte m_7060_();

    Tag m_6426_();

    default String m_7916_() {
        return toString();
    }
}
