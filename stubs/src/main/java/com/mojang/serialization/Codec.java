// Stand-in for DataFixerUpper: a codec for a type; the stand-in's codecs read and write nothing.
package com.mojang.serialization;

public interface Codec<A> {
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return DataResult.error("no codec in the stand-in");
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return DataResult.error("no codec in the stand-in");
    }

    static <A> Codec<A> unit(A value) {
        return new Codec<>() {
        };
    }
}
