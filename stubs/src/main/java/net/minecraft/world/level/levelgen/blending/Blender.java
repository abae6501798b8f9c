// Stand-in for the host (Minecraft 1.20.1): blends new terrain into the old chunks around a region, by the
// blending data those chunks carry. The stand-in keeps no old heights or densities, so a blender keeps the
// new density, and the game's biome blending is not rebuilt; the height offset is the game's arithmetic.
package net.minecraft.world.level.levelgen.blending;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.DensityFunction;

public class Blender {
    private static final Blender EMPTY = new Blender(new Long2ObjectOpenHashMap<>());
    private final Long2ObjectOpenHashMap<BlendingData> f_224696_;

    private Blender(Long2ObjectOpenHashMap<BlendingData> heightAndBiomeBlendingData) {
        this.f_224696_ = heightAndBiomeBlendingData;
    }

    public static Blender m_190153_() {
        return EMPTY;
    }

    /** The blending data of the region's chunks within 2 of its centre; the empty blender when none has any. */
    public static Blender m_190202_(WorldGenRegion region) {
        if (region == null) return EMPTY;
        ChunkPos center = region.m_143488_();
        Long2ObjectOpenHashMap<BlendingData> data = new Long2ObjectOpenHashMap<>();
        for (int x = center.f_45578_ - 2; x <= center.f_45578_ + 2; x++)
            for (int z = center.f_45579_ - 2; z <= center.f_45579_ + 2; z++) {
                BlendingData old = BlendingData.m_190304_(region, x, z);
                if (old != null) data.put(ChunkPos.m_45589_(x, z), old);
            }
        return data.isEmpty() ? EMPTY : new Blender(data);
    }

    private static double m_190154_(double height) {
        double d = height + 0.5D;
        double cell = ((d % 8.0D) + 8.0D) % 8.0D;
        return (32.0D * (d - 128.0D) - 3.0D * (d - 120.0D) * cell + 3.0D * cell * cell) / (128.0D * (32.0D - 3.0D * cell));
    }

    /** Away from old chunks nothing blends; near them the old terrain, of unknown height here, sits at 0. */
    public BlendingOutput m_207242_(int x, int z) {
        if (f_224696_.isEmpty()) return new BlendingOutput(1.0D, 0.0D);
        return new BlendingOutput(0.0D, m_190154_(0.0D));
    }

    public double m_207103_(DensityFunction.FunctionContext context, double density) {
        return density;
    }

    public Holder<Biome> m_224706_(int quartX, int quartY, int quartZ) {
        // Always null here, so no old biome is blended in; Minecraft's gives the nearest old
        // chunk's biome when one lies close enough.
        return null;
    }

    public record BlendingOutput(double f_209729_, double f_209730_) {
    }
}
