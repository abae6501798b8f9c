/*
 * Static helpers read a string, int or long from a CompoundTag only when the key holds a tag of
 * the checked type, and return def otherwise. A missing key and a mistyped one therefore give the
 * same result.
 */
package evvomex.thesift.platform;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/**
 * Tag reads with a default for a key that is absent or of another type.
 */
public final class NbtCompat {
    private NbtCompat() {}

    public static String getStringOr(CompoundTag tag, String key, String def) {
        return tag.m_128425_(key, Tag.f_178201_) ? tag.m_128461_(key) : def;
    }

    public static int getIntOr(CompoundTag tag, String key, int def) {
        return tag.m_128425_(key, Tag.f_178206_) ? tag.m_128451_(key) : def;
    }

    public static long getLongOr(CompoundTag tag, String key, long def) {
        // Uses the same tag-type check as getIntOr, so both accept the same stored values.
        return tag.m_128425_(key, Tag.f_178206_) ? tag.m_128454_(key) : def;
    }
}
