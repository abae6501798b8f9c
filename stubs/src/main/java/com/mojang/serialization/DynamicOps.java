// Stand-in for DataFixerUpper: a serialized format.
package com.mojang.serialization;

/**
 * Declares none of the library's methods, so nothing here encodes or decodes.
 */
public interface DynamicOps<T> {
}
