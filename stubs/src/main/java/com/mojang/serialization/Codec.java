// Stand-in for DataFixerUpper: a codec for a type; the stand-in's codecs write nothing and read only what needs no fields.
package com.mojang.serialization;

public interface Codec<A> {
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return DataResult.error("no codec in the stand-in");
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return DataResult.error("no codec in the stand-in");
    }

    /** Reads every input as the value. */
    static <A> Codec<A> unit(A value) {
        // Encoding still errors here; the real unit codec encodes successfully.
        return new Codec<>() {
            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return DataResult.success(value);
            }
        };
    }
}
