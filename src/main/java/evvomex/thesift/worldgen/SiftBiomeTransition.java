/*
 * Picks a biome for a point near blended chunks from the column biome samples exposed by each
 * BlendingData. sample first finds the nearest sample, returning null when there is none or when
 * it lies beyond a wavy limit, and returns that sample's biome outright within distance 2. Farther
 * out, it shifts the query point with value noise, sums inverse-distance weights per biome over
 * the samples within RANGE of the unshifted point, and returns the heaviest biome. Ties are broken
 * by coordinates or by biome key string, so the result does not depend on map iteration order.
 */
package evvomex.thesift.worldgen;

import java.util.HashMap;
import java.util.Map;

import evvomex.thesift.mixin.SiftBlendingDataInvoker;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.blending.BlendingData;

public final class SiftBiomeTransition {
    private static final double RANGE = 27.0;

    private SiftBiomeTransition() {
    }

    public static Holder<Biome> sample(Map<Long, BlendingData> sources, int x, int y, int z) {
        Nearest nearest = new Nearest();
        sources.forEach((chunkPos, data) -> ((SiftBlendingDataInvoker) data).theSift$biomes(
                QuartPos.m_175404_(ChunkPos.m_45592_(chunkPos)),
                y,
                QuartPos.m_175404_(ChunkPos.m_45602_(chunkPos)),
                (sx, sz, biome) -> nearest.accept(x, z, sx, sz, biome)));

        double distance = Math.sqrt(nearest.distanceSquared);
        // The limit swings between 5.8 and 22.2, so the edge of the blended area wobbles instead
        // of tracing a circle.
        if (nearest.biome == null || distance > limit(x, z)) {
            return null;
        }
        if (distance <= 2.0) {
            return nearest.biome;
        }

        // Value noise displaces the query point; each sample's weight tapers to zero at RANGE.
        double strength = smooth(distance / 6.0) * 3.0;
        // strength rises smoothly from 0 at distance 0 to 3 at distance 6 and beyond (1.5 at
        // distance 3); noise in [-1, 1) moves each axis by less than that.
        double queryX = x + strength * noise(x / 18.0 + 37.7, z / 18.0 - 21.3);
        double queryZ = z + strength * noise(x / 18.0 - 71.1, z / 18.0 + 53.6);
        Map<Holder<Biome>, Double> weights = new HashMap<>();
        sources.forEach((chunkPos, data) -> ((SiftBlendingDataInvoker) data).theSift$biomes(
                QuartPos.m_175404_(ChunkPos.m_45592_(chunkPos)),
                y,
                QuartPos.m_175404_(ChunkPos.m_45602_(chunkPos)),
                (sx, sz, biome) -> {
                    double radiusSquared = (double) (x - sx) * (x - sx) + (double) (z - sz) * (z - sz);
                    if (radiusSquared >= RANGE * RANGE) {
                        return;
                    }
                    double dx = queryX - sx;
                    double dz = queryZ - sz;
                    // The +1 keeps the weight finite when a sample sits exactly on the shifted
                    // point.
                    double r2 = dx * dx + dz * dz + 1.0;
                    double falloff = 1.0 - radiusSquared / (RANGE * RANGE);
                    // Example: a sample 13.5 from the point has falloff 0.75, and at shifted
                    // squared distance 4 its weight is 0.5625 / 25 = 0.0225.
                    weights.merge(biome, falloff * falloff / (r2 * r2), Double::sum);
                }));

        // Starting from the nearest biome covers an empty weights map, and largest -1 lets the
        // first entry win.
        Holder<Biome> result = nearest.biome;
        double largest = -1.0;
        for (Map.Entry<Holder<Biome>, Double> entry : weights.entrySet()) {
            if (entry.getValue() > largest || entry.getValue() == largest
                    && entry.getKey().m_203543_().toString().compareTo(result.m_203543_().toString()) < 0) {
                largest = entry.getValue();
                result = entry.getKey();
            }
        }
        return result;
    }

    /**
     * Wavy distance limit built from three sine waves with different wavelengths, directions and phases.
     */
    static double limit(double x, double z) {
        // At x = z = 0 this gives about 14 + 3.97 - 2.24 + 0.86 = 16.59.
        return 14.0
                + 4.0 * Math.sin(x * 0.12 + z * 0.03 + 1.7)
                + 3.0 * Math.sin(x * 0.05 + z * 0.16 - 2.3)
                + 1.2 * Math.sin(x * 0.08 - z * 0.09 + 0.8);
    }

    private static double smooth(double t) {
        t = Math.max(0.0, Math.min(1.0, t));
        return t * t * (3.0 - 2.0 * t);
    }

    private static double noise(double x, double z) {
        int ix = (int) Math.floor(x);
        int iz = (int) Math.floor(z);
        double tx = smooth(x - ix);
        double tz = smooth(z - iz);
        double a = value(ix, iz);
        double b = value(ix + 1, iz);
        double c = value(ix, iz + 1);
        double d = value(ix + 1, iz + 1);
        return (a + (b - a) * tx) * (1.0 - tz)
                + (c + (d - c) * tx) * tz;
    }

    /**
     * Mixes the lattice coordinates into a long and keeps its top 53 bits as a double in [-1, 1).
     */
    private static double value(int x, int z) {
        long h = (long) x * 7146057691288625177L
                ^ (long) z * -7046029254386353131L
                ^ 0x6a09e667f3bcc909L;
        h = (h ^ h >>> 30) * -4658895280553007687L;
        h = (h ^ h >>> 27) * -7723592293110705685L;
        return ((h ^ h >>> 31) >>> 11) * 0x1.0p-53 * 2.0 - 1.0;
    }

    /**
     * Starts at infinite distance, so the first sample is always taken; an equal distance goes to
     * the smaller sx, then the smaller sz.
     */
    private static final class Nearest {
        private double distanceSquared = Double.POSITIVE_INFINITY;
        private Holder<Biome> biome;
        private int sourceX = Integer.MAX_VALUE;
        private int sourceZ = Integer.MAX_VALUE;

        private void accept(int x, int z, int sx, int sz, Holder<Biome> sample) {
            double r2 = (double) (x - sx) * (x - sx) + (double) (z - sz) * (z - sz);
            if (r2 < distanceSquared || r2 == distanceSquared && (sx < sourceX || sx == sourceX && sz < sourceZ)) {
                distanceSquared = r2;
                biome = sample;
                sourceX = sx;
                sourceZ = sz;
            }
        }
    }
}
