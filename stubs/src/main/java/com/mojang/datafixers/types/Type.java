// Stand-in for DataFixerUpper's Type (not the real DataFixerUpper): only the parameter type of BlockEntityType.Builder.build.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
