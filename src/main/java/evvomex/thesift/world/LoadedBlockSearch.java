/*
 * Collects the positions of blocks that match a predicate inside a cube of the given radius around
 * an origin. It reads only chunks that m_7131_ returns and skips the null ones. The cube is walked
 * one chunk column at a time, then one section at a time, and each section is clipped to the cube
 * before any block in it is tested. Two caps can stop the scan, one on block reads and one on
 * result count. Hitting either cap returns an empty Optional rather than a partial list, so a
 * caller can tell a cut-off search from a complete one.
 */
package evvomex.thesift.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

/** Bounded predicate scan over already-loaded chunks. It never forces chunk generation or loading. */
public final class LoadedBlockSearch {
    /**
     * This caps predicate tests only, not chunks visited; a full cube of radius 25 holds 51^3 =
     * 132651 blocks, which is above 131072, so it finishes only if enough sections are skipped.
     */
    public static final int MAX_BLOCK_READS = 128 * 1024;

    private static final int MAX_RESULTS = 4096;

    private LoadedBlockSearch() {}

    public static Optional<List<BlockPos>> find(ServerLevel level, BlockPos origin, int radius,
            Predicate<BlockState> predicate) {
        List<BlockPos> result = new ArrayList<>();
        int reads = 0;
        // The vertical range is the cube's own, clipped below by m_141937_() and above by
        // m_151558_() - 1.
        int minY = Math.max(level.m_141937_(), origin.m_123342_() - radius);
        int maxY = Math.min(level.m_151558_() - 1, origin.m_123342_() + radius);

        // Shifting right by 4 rounds toward negative infinity, so x = -1 falls in chunk -1, not
        // chunk 0.
        for (int cx = (origin.m_123341_() - radius) >> 4; cx <= (origin.m_123341_() + radius) >> 4; cx++) {
            for (int cz = (origin.m_123343_() - radius) >> 4; cz <= (origin.m_123343_() + radius) >> 4; cz++) {
                LevelChunk chunk = level.m_7726_().m_7131_(cx, cz);
                if (chunk == null) continue;
                LevelChunkSection[] sections = chunk.m_7103_();
                for (int s = 0; s < sections.length; s++) {
                    int baseY = level.m_141937_() + (s << 4);
                    LevelChunkSection section = sections[s];
                    // A section that lies wholly outside [minY, maxY], or that fails the m_188008_
                    // or m_63019_().m_63109_ check, is skipped before any of its blocks count as
                    // reads.
                    if (baseY > maxY || baseY + 15 < minY || section.m_188008_()
                            || !section.m_63019_().m_63109_(predicate)) {
                        continue;
                    }
                    for (int y = Math.max(minY, baseY); y <= Math.min(maxY, baseY + 15); y++) {
                        for (int x = Math.max(origin.m_123341_() - radius, cx << 4);
                             x <= Math.min(origin.m_123341_() + radius, (cx << 4) + 15); x++) {
                            for (int z = Math.max(origin.m_123343_() - radius, cz << 4);
                                 z <= Math.min(origin.m_123343_() + radius, (cz << 4) + 15); z++) {
                                // The count rises before each test, so the read that would be
                                // number 131073 aborts the whole search.
                                if (++reads > MAX_BLOCK_READS) return Optional.empty();
                                // Masking with 15 gives section-local coordinates even for
                                // negative positions: -1 & 15 = 15.
                                if (predicate.test(section.m_62982_(x & 15, y & 15, z & 15))) {
                                    // The size is checked before adding, so 4096 matches still
                                    // succeed and the 4097th match aborts.
                                    if (result.size() == MAX_RESULTS) return Optional.empty();
                                    result.add(new BlockPos(x, y, z));
                                }
                            }
                        }
                    }
                }
            }
        }
        return Optional.of(result);
    }
}
