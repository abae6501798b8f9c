/*
 * Writes into the CompoundTag given to the constructor, so the caller's tag gains every value put
 * here. Strings and longs go straight in; other values are encoded through a Codec over NbtOps.
 */
package evvomex.thesift.platform;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;

/**
 * Writes a CompoundTag the way the newer ValueOutput does; a value that fails to encode is left out.
 */
public final class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public void putString(String key, String value) {
        tag.m_128359_(key, value);
    }

    public void putLong(String key, long value) {
        tag.m_128356_(key, value);
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        // A failed encode writes nothing, so any earlier value under the same key stays in place.
        codec.encodeStart(NbtOps.f_128958_, value).result().ifPresent(encoded -> tag.m_128365_(key, encoded));
    }
}
