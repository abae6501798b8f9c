// Stand-in for DataFixerUpper: the data type a block entity's saved form is fixed by.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
