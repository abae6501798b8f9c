/*
 * Computes the packed opaque colour that NuzzleWoolLayer tints the wool pass with. When m_8077_ is
 * true and the m_7755_ text is exactly "jeb_", the colour blends between consecutive DyeColor
 * entries, moving one step every 25 f_19797_ ticks. Any other Nuzzle gets the plain colour of its
 * m_29874_ dye.
 */
package evvomex.thesift.client.entity;

import evvomex.thesift.entity.NuzzleEntity;

import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.DyeColor;

/** Resolves Nuzzle fleece, including the vanilla-compatible jeb_ cycle. */
public final class NuzzleWoolColor {
    private NuzzleWoolColor() {}

    /**
     * Scales each float component from Sheep.m_29829_ by 255 and packs the results as 0xFFRRGGBB;
     * for example, components 1.0, 0.5 and 0.0 give 0xFFFF7F00.
     */
    private static int color(DyeColor dyeColor) {
        float[] components = Sheep.m_29829_(dyeColor);
        return 0xFF000000
                | (int) (components[0] * 255.0F) << 16
                | (int) (components[1] * 255.0F) << 8
                | (int) (components[2] * 255.0F);
    }

    public static int get(NuzzleEntity nuzzle, float partialTick) {
        if (nuzzle.m_8077_() && "jeb_".equals(nuzzle.m_7755_().getString())) {
            DyeColor[] colors = DyeColor.values();
            // Adding m_19879_ shifts each entity's starting point in the dye cycle.
            int offset = nuzzle.f_19797_ / 25 + nuzzle.m_19879_();
            int first = color(colors[offset % colors.length]);
            int second = color(colors[(offset + 1) % colors.length]);
            // Progress runs from 0 up to just under 1 within each step; for example, f_19797_ = 60
            // with partialTick 0.5 gives (10 + 0.5) / 25 = 0.42 of the way from the first colour
            // to the second.
            float progress = ((nuzzle.f_19797_ % 25) + partialTick) / 25.0F;
            int red = (int) (((first >> 16) & 255) * (1.0F - progress)
                    + ((second >> 16) & 255) * progress);
            int green = (int) (((first >> 8) & 255) * (1.0F - progress)
                    + ((second >> 8) & 255) * progress);
            int blue = (int) ((first & 255) * (1.0F - progress)
                    + (second & 255) * progress);
            return 0xFF000000 | red << 16 | green << 8 | blue;
        }
        return color(nuzzle.m_29874_());
    }
}
