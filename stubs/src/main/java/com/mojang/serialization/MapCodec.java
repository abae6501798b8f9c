// Stand-in for the host (DataFixerUpper): a codec of a map of named values; only its type is needed here.
package com.mojang.serialization;

/**
 * Declares none of the library's members, such as its keys, decoding or encoding.
 */
public abstract class MapCodec<A> {
}
