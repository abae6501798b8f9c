/*
 * Replaces the vanilla fluid renderer's texture coordinates for ichor with ones computed per quad.
 * At the start of tesselate, a per-thread IchorFluidQuadContext is created for ichor fluid states
 * and cleared for any other state. The redirected sprite lookups record which sprite tesselate is
 * using. The vertex hook then buffers each ichor vertex, cancels the original write, and once four
 * are held has the context emit the quad itself. The context is removed when tesselate returns.
 */
package evvomex.thesift.client.mixin;

import com.mojang.blaze3d.vertex.VertexConsumer;

import evvomex.thesift.client.render.IchorFluidQuadContext;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.client.renderer.block.LiquidBlockRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LiquidBlockRenderer.class)
public abstract class IchorFluidUvMixin {
    /**
     * Held per thread so concurrent tesselate calls on different threads each keep their own quad
     * state. Null means the current block is not ichor, and the vertex hook passes through.
     */
    @Unique private static final ThreadLocal<IchorFluidQuadContext> THE_SIFT$QUAD = new ThreadLocal<>();

    @Inject(method = "tesselate", at = @At("HEAD"))
    private void theSift$begin(BlockAndTintGetter level, BlockPos pos, VertexConsumer buffer,
                               BlockState blockState, FluidState fluidState, CallbackInfo callback) {
        // A non-ichor state drops any leftover context, so vertices of other fluids are never
        // captured.
        if (fluidState.m_76152_() != ModFluids.ICHOR.get() && fluidState.m_76152_() != ModFluids.FLOWING_ICHOR.get()) {
            THE_SIFT$QUAD.remove();
        } else THE_SIFT$QUAD.set(new IchorFluidQuadContext(pos, level, fluidState));
    }

    @Inject(method = "tesselate", at = @At("RETURN"))
    private void theSift$end(BlockAndTintGetter level, BlockPos pos, VertexConsumer buffer,
                             BlockState blockState, FluidState fluidState, CallbackInfo callback) {
        // Clearing on return keeps the context from reaching vertex calls made outside tesselate
        // on this thread.
        THE_SIFT$QUAD.remove();
    }

    @Unique
    private static void theSift$capture(TextureAtlasSprite sprite) {
        // Stores the latest sprite tesselate asked coordinates from. With no context, for
        // non-ichor blocks, it does nothing.
        IchorFluidQuadContext quad = THE_SIFT$QUAD.get();
        if (quad != null) quad.sprite = sprite;
    }

    /**
     * Each redirect records the sprite, then forwards to the sprite's own lookup and returns its
     * value unchanged. Vanilla's coordinates stay as they were; the redirects only serve to learn
     * the sprite.
     */
    @Redirect(method = "tesselate", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;getU0()F"))
    private float theSift$getU0(TextureAtlasSprite sprite) { theSift$capture(sprite); return sprite.m_118409_(); }

    @Redirect(method = "tesselate", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;getU1()F"))
    private float theSift$getU1(TextureAtlasSprite sprite) { theSift$capture(sprite); return sprite.m_118410_(); }

    @Redirect(method = "tesselate", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;getV0()F"))
    private float theSift$getV0(TextureAtlasSprite sprite) { theSift$capture(sprite); return sprite.m_118411_(); }

    @Redirect(method = "tesselate", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;getV1()F"))
    private float theSift$getV1(TextureAtlasSprite sprite) { theSift$capture(sprite); return sprite.m_118412_(); }

    @Redirect(method = "tesselate", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;getU(D)F"))
    private float theSift$getU(TextureAtlasSprite sprite, double value) {
        theSift$capture(sprite);
        return sprite.m_118367_(value);
    }

    @Redirect(method = "tesselate", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;getV(D)F"))
    private float theSift$getV(TextureAtlasSprite sprite, double value) {
        theSift$capture(sprite);
        return sprite.m_118393_(value);
    }

    /**
     * Both vertex method names are listed with require = 0, so the hook attaches to whichever
     * exists without failing if neither does.
     */
    @Inject(
            method = {"vertex(Lcom/mojang/blaze3d/vertex/VertexConsumer;DDDFFFFFFI)V", "vertexVanilla(Lcom/mojang/blaze3d/vertex/VertexConsumer;DDDFFFFFFI)V"},
            at = @At("HEAD"), cancellable = true, require = 0
    )
    private void theSift$vertex(VertexConsumer buffer, double x, double y, double z,
                                float red, float green, float blue, float alpha,
                                float u, float v, int packedLight, CallbackInfo callback) {
        // Collects ichor vertices into quads and emits them with remapped UVs
        IchorFluidQuadContext quad = THE_SIFT$QUAD.get();
        // Without a captured sprite there is nothing to check, so the vertex is written normally.
        if (quad == null || quad.sprite == null) return;
        ResourceLocation id = quad.sprite.m_245424_().m_246162_();
        // Only the_sift's block/ichor_still and block/ichor_flow sprites are remapped. Any other
        // sprite falls through to the vanilla write.
        if (!id.m_135827_().equals("the_sift")
                || !(id.m_135815_().equals("block/ichor_still") || id.m_135815_().equals("block/ichor_flow"))) return;

        // count is post-incremented, so index runs 0 to 3; it goes back to 0 after each fourth
        // vertex.
        int index = quad.count++;
        float modelX = (float) x, modelY = (float) y, modelZ = (float) z;
        quad.x[index] = modelX;
        quad.y[index] = modelY;
        quad.z[index] = modelZ;
        quad.lights[index] = packedLight;
        // The same position goes to the context's uv mapper through sectionVertex. The incoming u
        // and v arguments are not stored.
        quad.uv.sectionVertex(index, modelX, modelY, modelZ);
        quad.colors[index][0] = red;
        quad.colors[index][1] = green;
        quad.colors[index][2] = blue;
        quad.colors[index][3] = alpha;

        // Worked example: vertices arrive at indices 0, 1, 2, 3. After the fourth, count is 4, all
        // four are emitted together, and count resets for the next face.
        if (quad.count == 4) {
            quad.emit(buffer);
            quad.count = 0;
        }
        // Every buffered vertex is cancelled, not only the fourth, so each ichor vertex reaches
        // the buffer once, through emit.
        callback.cancel();
    }
}
