// Stand-in for the host (Minecraft 1.20.1 with Forge 47): tesselates a fluid block, here its top face alone, at the fluid's height
// with its type's still sprite, each corner written through vertex(...) as the game does (section-relative positions).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;

public class LiquidBlockRenderer {
    public void m_234369_(BlockAndTintGetter level, BlockPos pos, VertexConsumer buffer, BlockState blockState, FluidState fluidState) {
        IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluidState);
        TextureAtlasSprite still = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(extensions.getStillTexture());
        // Uses the type's plain tint; the game asks for it by the fluid state, level and position.
        int tint = extensions.getTintColor();
        float red = (tint >> 16 & 255) / 255.0F, green = (tint >> 8 & 255) / 255.0F, blue = (tint & 255) / 255.0F, alpha = (tint >>> 24) / 255.0F;
        // One flat height for all corners; the game averages each corner with its neighbours.
        double x = pos.m_123341_() & 15, y = (pos.m_123342_() & 15) + fluidState.m_76155_(level, pos), z = pos.m_123343_() & 15;
        float[] u = {still.m_118367_(0.0D), still.m_118367_(0.0D), still.m_118367_(16.0D), still.m_118367_(16.0D)};
        float[] v = {still.m_118393_(0.0D), still.m_118393_(16.0D), still.m_118393_(16.0D), still.m_118393_(0.0D)};
        // The corners' uv are drawn a little toward their middle, by the sprite's size, as the game does against bleeding.
        float shrink = 4.0F / Math.max(16.0F / (still.m_118412_() - still.m_118411_()), 16.0F / (still.m_118410_() - still.m_118409_()));
        float uMiddle = (u[0] + u[1] + u[2] + u[3]) / 4.0F, vMiddle = (v[0] + v[1] + v[2] + v[3]) / 4.0F;
        double[][] corners = {{x, z}, {x, z + 1}, {x + 1, z + 1}, {x + 1, z}};
        for (int i = 0; i < 4; i++) {
            // Light is always 0 here; the game reads the level's light at the position.
            m_110984_(buffer, corners[i][0], y, corners[i][1], red, green, blue, alpha, Mth.m_14179_(shrink, u[i], uMiddle), Mth.m_14179_(shrink, v[i], vMiddle), 0);
        }
    }

    private void m_110984_(VertexConsumer buffer, double x, double y, double z, float red, float green, float blue, float alpha, float u, float v, int light) {
        buffer.m_5483_(x, y, z).m_85950_(red, green, blue, alpha).m_7421_(u, v).m_85969_(light).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
    }
}
