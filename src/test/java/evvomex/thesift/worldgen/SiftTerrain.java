/*
 * Shared helpers that lay terrain into the Sift level for the worldgen tests. Each test picks its
 * own far-apart coordinates. flat sets the biome over a 3 x 3 block of chunks around a point and
 * fills the ground up to a given height. fill, place and find then write blocks, run a feature
 * with a fixed seed, and scan a box for a block. All helpers write to and read from the single
 * static LEVEL.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Terrain laid into The Sift's level for the feature tests, each in its own area, as the noise step would leave it. */
final class SiftTerrain {
    /**
     * The level is fetched once from the shared test server by the Sift's level key. Every test
     * that uses it shares its loaded chunks and blocks.
     */
    static final ServerLevel LEVEL = TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY);

    private SiftTerrain() {
    }

    /** Fills the chunks of the 48 x 48 area around the chunk at (x, z) with the biome, and ground up to top. */
    static BlockPos flat(int x, int z, ResourceKey<Biome> biome, Block ground, int top) {
        Holder<Biome> holder = LEVEL.m_9598_().m_175515_(Registries.f_256952_).m_246971_(biome);
        // Chunks from (x >> 4) - 1 to (x >> 4) + 1 in each axis. For x = 9000 that is 561 to 563.
        // The lambda ignores its coordinates, so every quart gets the same biome.
        for (int cx = (x >> 4) - 1; cx <= (x >> 4) + 1; cx++)
            for (int cz = (z >> 4) - 1; cz <= (z >> 4) + 1; cz++) LEVEL.m_6325_(cx, cz).m_183442_((qx, qy, qz, sampler) -> holder, null);
        // x & ~15 rounds down to the chunk corner, for example 9000 becomes 8992 and -17000
        // becomes -17008. The fill then runs 16 blocks below to 31 above that corner, 48 blocks
        // wide, from y 0 up to top inclusive.
        fill(new BlockPos((x & ~15) - 16, 0, (z & ~15) - 16), new BlockPos((x & ~15) + 31, top, (z & ~15) + 31), ground);
        // The corner of the middle chunk at height top. Callers add offsets to it, so (0, 1, 0) is
        // the first layer above the ground.
        return new BlockPos(x & ~15, top, z & ~15);
    }

    static void fill(BlockPos from, BlockPos to, Block block) {
        // Inclusive on both corners. Every position gets the block's state from m_49966_.
        for (BlockPos pos : BlockPos.m_121940_(from, to)) LEVEL.m_7731_(pos, block.m_49966_(), 2);
    }

    /** Places the feature as the decoration step does. */
    static boolean place(Feature<NoneFeatureConfiguration> feature, BlockPos origin, long seed) {
        // The seed fixes the random, so a feature placed at the same origin behaves the same on
        // every run.
        return feature.m_225028_(NoneFeatureConfiguration.f_67816_, LEVEL, LEVEL.m_7726_().m_8481_(), RandomSource.m_216335_(seed), origin);
    }

    /** The first position of the block in the box, or null. */
    static BlockPos find(BlockPos from, BlockPos to, Block block) {
        // Positions are scanned in BlockPos.m_121940_ order, and the first match ends the scan.
        for (BlockPos pos : BlockPos.m_121940_(from, to)) if (LEVEL.m_8055_(pos).m_60713_(block)) return pos.m_7949_();
        return null;
    }
}
