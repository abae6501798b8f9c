// Stand-in for DataFixerUpper: a codec for a type.
package com.mojang.serialization;

public interface Codec<A> {
}
