/*
 * Exposes MapColor's private constructor as the static call theSift$create, taking an id and an
 * rgb value.
 */
package evvomex.thesift.mixin;

import net.minecraft.world.level.material.MapColor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Invoker for the private {@link MapColor} constructor.
 */
@Mixin(MapColor.class)
public interface MapColorInvoker {

    @Invoker("<init>")
    static MapColor theSift$create(int id, int rgb) {
        // The mixin replaces this body with the constructor call, so the throw only runs if the
        // invoker was never applied.
        throw new AssertionError();
    }
}
