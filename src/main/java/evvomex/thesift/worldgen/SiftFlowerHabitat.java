/*
 * Keeps track of where the Sift's flowers grow, so later code can ask which flower is near a given
 * soil block. Flowers are recorded in SiftLandmarkTracker in two ways: when features place them,
 * or when a chunk is surveyed. Each flower is stored under its kind at the position below it.
 * flowerAt reads those records back. Both flowerAt and survey initialize the tracker for the
 * server before they use it.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

public final class SiftFlowerHabitat {
    private SiftFlowerHabitat() {}

    /**
     * The six flower kinds this class handles. isFlower, record and flowerAt all walk them in this
     * order, so when two kinds are equally close, flowerAt favours the earlier one.
     */
    private static final SiftLandmarkTracker.Kind[] KINDS = {
        SiftLandmarkTracker.Kind.FLOWER_BLUE_SAUCER, SiftLandmarkTracker.Kind.FLOWER_GREEN_SAUCER,
        SiftLandmarkTracker.Kind.FLOWER_SUNBURST, SiftLandmarkTracker.Kind.FLOWER_WHISPERBLOOM,
        SiftLandmarkTracker.Kind.FLOWER_TORCHFLOWER, SiftLandmarkTracker.Kind.FLOWER_PITCHERFLOWER
    };

    /**
     * Maps a kind to the block that stands for it. This class only ever passes the six KINDS
     * entries in, so it never reaches the default arm.
     */
    private static Block block(SiftLandmarkTracker.Kind kind) {
        return switch (kind) {
            case FLOWER_BLUE_SAUCER -> ModBlocks.BLUE_SAUCER_BLOOM;
            case FLOWER_GREEN_SAUCER -> ModBlocks.GREEN_SAUCER_BLOOM;
            case FLOWER_SUNBURST -> ModBlocks.SUNBURST_PLANT;
            case FLOWER_WHISPERBLOOM -> ModBlocks.WHISPERBLOOM;
            case FLOWER_TORCHFLOWER -> Blocks.f_271329_;
            case FLOWER_PITCHERFLOWER -> Blocks.f_276665_;
            default -> Blocks.f_50016_;
        };
    }

    public static boolean isFlower(BlockState state) {
        for (SiftLandmarkTracker.Kind kind : KINDS) if (state.m_60713_(block(kind))) return true;
        return false;
    }

    // Records a placed flower, but only when it was placed in the Sift dimension.
    public static void record(WorldGenLevel level, BlockPos pos, BlockState state) {
        if (level.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)) record(pos, state);
    }

    /**
     * A two-block plant is stored only once, by its lower half: the upper half returns early. The
     * first matching kind is recorded at the position below the flower, which is the soil position
     * that flowerAt later searches around.
     */
    private static void record(BlockPos pos, BlockState state) {
        if (state.m_61138_(DoublePlantBlock.f_52858_)
            && state.m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.UPPER) return;
        for (SiftLandmarkTracker.Kind kind : KINDS) {
            if (state.m_60713_(block(kind))) { SiftLandmarkTracker.record(kind, pos.m_7495_()); return; }
        }
    }

    // Block of the nearest recorded flower around the given soil position, or null if none is near
    // or the level is not the Sift.
    public static Block flowerAt(ServerLevel level, BlockPos soil) {
        if (!level.m_46472_().equals(TheSiftDimension.LEVEL_KEY)) return null;
        SiftLandmarkTracker.initialize(level.m_7654_());
        Block best = null; double bestDistance = Double.POSITIVE_INFINITY;
        for (SiftLandmarkTracker.Kind kind : KINDS) {
            // Each kind is searched on its own, and a kind with no site in the searched volume is
            // skipped.
            BlockPos site = SiftLandmarkTracker.nearestInVolume(kind, soil, 2, 1);
            if (site == null) continue;
            // Squared distance is enough because only the ordering matters. Since the comparison
            // is strictly less-than, a tie keeps the kind that was found first.
            double distance = site.m_123331_(soil);
            if (distance < bestDistance) { bestDistance = distance; best = block(kind); }
        }
        return best;
    }

    // Scans a chunk once: creates block entities for ichor cauldrons and, in the Sift, records its flowers
    // unless the chunk was already surveyed. Sections whose palette holds neither are skipped.
    public static void survey(LevelChunk chunk) {
        if (!(chunk.m_62953_() instanceof ServerLevel level)) return;
        boolean sift = level.m_46472_().equals(TheSiftDimension.LEVEL_KEY);
        if (sift) SiftLandmarkTracker.initialize(level.m_7654_());
        // The chunk's minimum block x and z, with y 0, serve both as the survey key and as the
        // origin for the block coordinates built below.
        BlockPos key = new BlockPos(chunk.m_7697_().m_45604_(), 0, chunk.m_7697_().m_45605_());
        // Flowers are scanned only on the first survey of a Sift chunk, while cauldrons are
        // checked on every call.
        boolean scanFlowers = sift && !SiftLandmarkTracker.hasRecorded(SiftLandmarkTracker.Kind.FLOWER_SURVEYED_CHUNK, key);
        LevelChunkSection[] chunkSections = chunk.m_7103_();
        for (int sectionIndex = 0; sectionIndex < chunkSections.length; sectionIndex++) {
            LevelChunkSection section = chunkSections[sectionIndex];
            if (!section.m_63002_(state -> state.m_60713_(ModBlocks.ICHOR_CAULDRON) || (scanFlowers && SiftFlowerHabitat.isFlower(state)))) continue;
            // The section index is turned into a section coordinate and scaled by 16 to give the
            // section's lowest block y, so a section coordinate of 3 starts at y 48.
            int sectionY = chunk.m_151568_(sectionIndex) * 16;
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = 0; y < 16; y++) {
                BlockState state = section.m_62982_(x, y, z);
                if (!state.m_60713_(ModBlocks.ICHOR_CAULDRON) && !(scanFlowers && SiftFlowerHabitat.isFlower(state))) continue;
                BlockPos pos = new BlockPos(key.m_123341_() + x, sectionY + y, key.m_123343_() + z);
                // A cauldron takes precedence, so a block never goes down both paths.
                if (state.m_60713_(ModBlocks.ICHOR_CAULDRON)) { chunk.m_5685_(pos, LevelChunk.EntityCreationType.IMMEDIATE); }
                else record(pos, state);
            }
        }
        // The chunk is marked only after all of its sections have been scanned, and only when
        // flowers were scanned, so later calls skip the flower part.
        if (scanFlowers) SiftLandmarkTracker.record(SiftLandmarkTracker.Kind.FLOWER_SURVEYED_CHUNK, key);
    }
}
