// Stand-in for the host (Minecraft 1.20.1): reading a level: blocks, chunks, heights and biomes.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends CollisionGetter, BiomeManager.NoiseBiomeSource {
    ChunkAccess m_6325_(int x, int z);

    /**
     * The status is ignored here, unlike the game, which asks for the chunk at that status.
     */
    default ChunkAccess m_46819_(int x, int z, ChunkStatus status) {
        return m_6325_(x, z);
    }

    boolean m_7232_(int x, int z);

    boolean m_5776_();

    /** No light engine here: every block is lit as by full daylight. */
    default int m_46803_(BlockPos pos) {
        return 15;
    }

    ChunkAccess m_6522_(int x, int z, ChunkStatus status, boolean load);

    BiomeManager m_7062_();

    RegistryAccess m_9598_();

    /** No light engine runs here: every block is dark. */
    default int m_45517_(LightLayer layer, BlockPos pos) {
        return 0;
    }

    /**
     * With sky light always 0 here, this is always false, while in the game a block under open sky
     * gives true.
     */
    default boolean m_45527_(BlockPos pos) {
        return m_45517_(LightLayer.SKY, pos) >= 15;
    }

    default boolean m_46805_(BlockPos pos) {
        return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    default Holder<Biome> m_204166_(BlockPos pos) {
        return m_7062_().m_204214_(pos);
    }

    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    default int m_6924_(Heightmap.Types type, int x, int z) {
        return m_6325_(x >> 4, z >> 4).m_5885_(type, x & 15, z & 15);
    }

    default boolean m_46855_(AABB box) {
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(Mth.m_14107_(box.f_82288_), Mth.m_14107_(box.f_82289_), Mth.m_14107_(box.f_82290_)),
                new BlockPos(Mth.m_14165_(box.f_82291_) - 1, Mth.m_14165_(box.f_82292_) - 1, Mth.m_14165_(box.f_82293_) - 1))) {
            if (!m_6425_(pos).m_76178_()) return true;
        }
        return false;
    }
}
