package evvomex.thesift.client.render;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.EnumSet;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.material.FluidState;

/**
 * Collects the four vertices of one ichor fluid quad and emits them with UVs
 * taken from {@link IchorQuadUv}, so the texture follows world coordinates.
 * The emitted normal always points straight up.
 */
public final class IchorFluidQuadContext {

    public final IchorQuadUv uv;

    public final float[] x = new float[4];
    public final float[] y = new float[4];
    public final float[] z = new float[4];
    public final int[] lights = new int[4];
    /**
     * Four colour components per vertex, read in order 0 to 3 by emit.
     */
    public final float[][] colors = new float[4][4];
    public TextureAtlasSprite sprite;
    public int count;

    private final BlockPos blockPos;
    private final BlockAndTintGetter level;
    private final FluidState fluid;
    /**
     * Faces already drawn, kept per context. Duplicates are only caught within one context
     * instance.
     */
    private final EnumSet<Direction> overlayFaces = EnumSet.noneOf(Direction.class);

    public IchorFluidQuadContext(BlockPos blockPos, BlockAndTintGetter level, FluidState fluid) {
        // UVs are anchored at the block position so the texture continues across neighbouring
        // blocks.
        this.uv = new IchorQuadUv(blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_());
        this.blockPos = blockPos;
        this.level = level;
        this.fluid = fluid;
    }

    /**
     * Returns true for a vertical side quad facing a neighbour that shows a fluid
     * overlay, when a quad for that face has already been emitted, so only the
     * first quad per such face is drawn.
     */
    private boolean duplicateOverlayBackFace() {
        Direction face = null;
        // All four x values within 1e-5 means the quad lies on a constant-x side. A local x above
        // 0.5, such as 0.999, selects EAST.
        if (Math.abs(x[0] - x[1]) < 1.0E-5F && Math.abs(x[0] - x[2]) < 1.0E-5F
                && Math.abs(x[0] - x[3]) < 1.0E-5F) {
            face = IchorQuadUv.blockLocal(x[0], blockPos.m_123341_()) > 0.5F
                    ? Direction.EAST : Direction.WEST;
        } else if (Math.abs(z[0] - z[1]) < 1.0E-5F && Math.abs(z[0] - z[2]) < 1.0E-5F
                && Math.abs(z[0] - z[3]) < 1.0E-5F) {
            face = IchorQuadUv.blockLocal(z[0], blockPos.m_123343_()) > 0.5F
                    ? Direction.SOUTH : Direction.NORTH;
        }
        // Top, bottom and sloped quads are never filtered here.
        if (face == null) return false;
        BlockPos neighbour = blockPos.m_121945_(face);
        if (!level.m_8055_(neighbour).shouldDisplayFluidOverlay(level, neighbour, fluid)) return false;
        // add returns false when the face was already present, which marks a repeat.
        return !overlayFaces.add(face);
    }

    /** Draws the four gathered vertices with the texture mapped onto them. */
    public void emit(VertexConsumer output) {
        if (duplicateOverlayBackFace()) return;
        for (int i = 0; i < 4; i++) {
            // The sprite must be set before emit is called.
            float u = sprite.m_118367_(uv.u(i) * 16.0D);
            float v = sprite.m_118393_(uv.v(i) * 16.0D);
            output.m_5483_(x[i], y[i], z[i])
                    .m_85950_(colors[i][0], colors[i][1], colors[i][2], colors[i][3])
                    .m_7421_(u, v)
                    .m_85969_(lights[i])
                    .m_5601_(0.0F, 1.0F, 0.0F)
                    .m_5752_();
        }
    }

}
