/*
 * Wraps one CompoundTag by reference. String and long reads go through NbtCompat with its
 * defaults, and read decodes any key through a Codec over NbtOps.
 */
package evvomex.thesift.platform;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;

/**
 * Reads a CompoundTag the way the newer ValueInput does: a default or an empty Optional when a
 * key is missing or does not parse.
 */
public final class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public String getStringOr(String key, String def) {
        return NbtCompat.getStringOr(tag, key, def);
    }

    public long getLongOr(String key, long def) {
        return NbtCompat.getLongOr(tag, key, def);
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        // A key that is present but fails to parse also gives an empty Optional, since result()
        // drops the error; callers cannot tell a bad value from a missing one.
        return tag.m_128441_(key) ? codec.parse(NbtOps.f_128958_, tag.m_128423_(key)).result() : Optional.empty();
    }
}
