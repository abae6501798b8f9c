/*
 * Rewrites the texture coordinates of ichor fluid quads built by Embeddium's FluidRenderer once
 * its updateQuad has finished. The quad is reached through EmbeddiumIchorQuadAccessor. Its four
 * vertex positions feed an IchorQuadUv seeded with the block position. The u and v that
 * IchorQuadUv then returns for each vertex replace the quad's own, resolved against the sprite the
 * quad already holds.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.client.render.IchorQuadUv;
import evvomex.thesift.fluid.ModFluids;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Embeddium-specific target for optional client compatibility.
 */
@Pseudo
@Mixin(targets = "me.jellysquid.mods.sodium.client.render.chunk.compile.pipeline.FluidRenderer", remap = false)
public abstract class EmbeddiumIchorFluidUvMixin {
    @Inject(method = "updateQuad", at = @At("TAIL"), require = 0, remap = false)
    private void theSift$map(@Coerce Object quad, @Coerce Object level, BlockPos pos,
                             @Coerce Object lighter, Direction direction, float levels,
                             @Coerce Object pass, FluidState state, CallbackInfo callback) {
        // Any fluid other than still or flowing ichor keeps Embeddium's coordinates.
        if (state.m_76152_() != ModFluids.ICHOR.get() && state.m_76152_() != ModFluids.FLOWING_ICHOR.get()) return;
        EmbeddiumIchorQuadAccessor accessor = (EmbeddiumIchorQuadAccessor) quad;
        TextureAtlasSprite sprite = accessor.theSift$getSprite();
        IchorQuadUv uv = new IchorQuadUv(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());

        // Feed the quad's block-relative vertex positions into the UV mapper
        for (int i = 0; i < 4; i++) {
            uv.blockVertex(i, accessor.theSift$getX(i), accessor.theSift$getY(i), accessor.theSift$getZ(i));
        }

        // All four positions are fed before any u or v is read. Values are scaled by 16 before
        // going to m_118367_ and m_118393_, the same calls the vanilla-path getU and getV
        // redirects forward to.
        for (int i = 0; i < 4; i++) {
            accessor.theSift$setTexU(i, sprite.m_118367_(uv.u(i) * 16.0d));
            accessor.theSift$setTexV(i, sprite.m_118393_(uv.v(i) * 16.0d));
        }
    }
}
