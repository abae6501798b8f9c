/*
 * Exposes Embeddium's ModelQuad per-vertex position getters, its sprite getter and its
 * texture-coordinate setters under prefixed names. The fluid mixin, which only receives the quad
 * as Object, can then cast it and call them. The only shown caller passes vertex indices 0 to 3.
 */
package evvomex.thesift.client.mixin;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Invoker;

@Pseudo
@Mixin(targets = "me.jellysquid.mods.sodium.client.model.quad.ModelQuad", remap = false)
public interface EmbeddiumIchorQuadAccessor {
    @Invoker("getX")
    float theSift$getX(int vertex);

    @Invoker("getY")
    float theSift$getY(int vertex);

    @Invoker("getZ")
    float theSift$getZ(int vertex);

    @Invoker("getSprite")
    TextureAtlasSprite theSift$getSprite();

    @Invoker("setTexU")
    void theSift$setTexU(int vertex, float value);

    @Invoker("setTexV")
    void theSift$setTexV(int vertex, float value);
}
