/*
 * Checks single worldgen features of The Sift on terrain shaped by hand. Each test lays flat rock
 * with SiftTerrain.flat, carves caves, cliffs, pockets or slabs with SiftTerrain.fill, then places
 * a feature through SiftTerrain.place or a configured feature directly. Where one seed may not
 * place, seeds are tried in turn. The results are read back from the shared SiftTerrain.LEVEL,
 * either with SiftTerrain.find over a box or with grown, which looks for anything standing on a
 * cave floor. Every test uses its own far-apart coordinates, so the tests don't see each other's
 * terrain in the shared level.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import org.junit.jupiter.api.Test;

class TerrainFeatureTest {
    private final ServerLevel level = SiftTerrain.LEVEL;

    /** The chunk's corner on the floor of a cave six blocks high under 39 blocks of rock. */
    private BlockPos cave(int x, int z, ResourceKey<Biome> biome, Block rock) {
        BlockPos chunk = SiftTerrain.flat(x, z, biome, rock, 64);
        // Clears offsets -44 to -39 over the chunk and its eight neighbours; with the top at 64,
        // that opens y 20 to 25, six blocks high under 39 of rock.
        SiftTerrain.fill(chunk.m_7918_(-16, -44, -16), chunk.m_7918_(31, -39, 31), Blocks.f_50016_);
        // 45 under the top is y 19, the rock floor of the opened cave.
        return chunk.m_6625_(45);
    }

    @SuppressWarnings("unchecked")
    private static Feature<NoneFeatureConfiguration> feature(String name) {
        // Looks up the_sift:name; the cast is unchecked, so a feature with another configuration
        // type is not caught here.
        return (Feature<NoneFeatureConfiguration>) BuiltInRegistries.f_256810_.m_7745_(new ResourceLocation("the_sift", name));
    }

    /** Whether anything stands in the cave over the chunk's floor. */
    private boolean grown(BlockPos floor) {
        // Scans the 16 by 16 layer just above the floor and returns true at the first block that
        // is not empty.
        for (BlockPos pos : BlockPos.m_121940_(floor.m_7494_(), floor.m_7918_(15, 1, 15))) if (!level.m_46859_(pos)) return true;
        return false;
    }

    @Test
    void siftslateCavesGrowTheirGardensOnTheCaveFloor() {
        BlockPos floor = cave(-11000, 11000, TheSiftDimension.SIFTSLATE_CAVES, ModBlocks.SIFTSLATE);
        // Whether place succeeded is ignored; only the growth is checked.
        SiftTerrain.place(ModWorldgen.CAVE_VEGETATION, floor, 1L);
        assertTrue(grown(floor));
    }

    @Test
    void theUndergrowthDecoratesCaveFloorsUnderTheWastes() {
        BlockPos floor = cave(-12000, 12000, TheSiftDimension.SIFT_WASTES, ModBlocks.SIFTSLATE);
        SiftTerrain.place(ModWorldgen.STRATA_UNDERGROWTH, floor, 1L);
        assertTrue(grown(floor));
    }

    @Test
    void aCliffsRimPutsOutRibsOfRockOverTheDrop() {
        BlockPos chunk = SiftTerrain.flat(-13000, 13000, TheSiftDimension.SIFT_WASTES, ModBlocks.SIFTSLATE, 64);
        // Removes x 8 to 31 at y 44 to 64 over the chunk and its neighbours along z, leaving a
        // 20-block drop beside the rim at x 7.
        SiftTerrain.fill(chunk.m_7918_(8, -20, -16), chunk.m_7918_(31, 0, 31), Blocks.f_50016_);
        assertTrue(SiftTerrain.place(ModWorldgen.STRATA_RIM, chunk, 1L));
        // The layer scanned is y 62, over x 8 to 23 inside the drop, so anything found there came
        // out from the rim.
        assertTrue(grown(chunk.m_7918_(8, -3, 0)));
    }

    @Test
    void aSoulshaleCaveSinksAnIchorPondIntoItsFloor() {
        BlockPos floor = cave(-14000, 14000, TheSiftDimension.SOULSHALE_CAVES, ModBlocks.SOULSHALE);
        boolean placed = false;
        // Tries seeds until one places or twenty have failed.
        for (long seed = 0; seed < 20 && !placed; seed++) placed = SiftTerrain.place(feature("cave_ichor_lake"), floor, seed * 0x9E3779B97F4A7C15L);
        assertTrue(placed);
        // Ichor is sought from y 16 to the floor at 19, 8 blocks past the chunk on each side.
        assertNotNull(SiftTerrain.find(floor.m_7918_(-8, -3, -8), floor.m_7918_(23, 0, 23), ModFluids.ICHOR_BLOCK.get()));
    }

    @Test
    void aCaveUnderTheWastesGetsATunnelDownFromTheSurface() {
        BlockPos chunk = SiftTerrain.flat(-15000, 15000, TheSiftDimension.SIFT_WASTES, ModBlocks.SIFTSLATE, 64);
        // An 8 by 8 pocket, three high at y 20 to 22, enclosed in rock, so any opening at the top
        // must come from the entrance.
        SiftTerrain.fill(chunk.m_7918_(4, -44, 4), chunk.m_7918_(11, -42, 11), Blocks.f_50016_);
        boolean placed = false;
        for (long seed = 0; seed < 20 && !placed; seed++) placed = SiftTerrain.place(ModWorldgen.CAVE_ENTRANCE, chunk, seed * 0x9E3779B97F4A7C15L);
        assertTrue(placed);
        // Air in the top five layers, y 60 to 64, over the three-chunk span shows the tunnel
        // reached the surface.
        assertNotNull(SiftTerrain.find(chunk.m_7918_(-16, -4, -16), chunk.m_7918_(31, 0, 31), Blocks.f_50016_));
    }

    @Test
    void ichorPoolsStepDownTheFloorUnderAStratum() {
        // Ground only to y 40 here, with a siftslate slab at y 60 to 64 laid over it.
        BlockPos chunk = SiftTerrain.flat(-16000, 16000, TheSiftDimension.OVERGROWN_FOREST, ModBlocks.SIFTSLATE, 40);
        SiftTerrain.fill(chunk.m_7918_(-16, 20, -16), chunk.m_7918_(31, 24, 31), ModBlocks.SIFTSLATE);
        boolean placed = false;
        for (long seed = 0; seed < 20 && !placed; seed++) placed = SiftTerrain.place(feature("ichor_terraces"), chunk, seed * 0x9E3779B97F4A7C15L);
        assertTrue(placed);
        // Ichor is sought at y 36 to 40, in the floor under the slab.
        assertNotNull(SiftTerrain.find(chunk.m_7918_(-16, -4, -16), chunk.m_7918_(31, 0, 31), ModFluids.ICHOR_BLOCK.get()));
    }

    @Test
    void soulshaleCavesTurnTheirBuriedSiftslateToSoulshale() {
        BlockPos chunk = SiftTerrain.flat(-8000, 8000, TheSiftDimension.SOULSHALE_CAVES, ModBlocks.SIFTSLATE, 64);
        assertTrue(SiftTerrain.place(ModWorldgen.CAVE_GEOLOGY, chunk, 1L));
        // Offset -44 is y 20, deep under the surface, where the buried siftslate must now be
        // soulshale.
        assertTrue(level.m_8055_(chunk.m_7918_(7, -44, 7)).m_60713_(ModBlocks.SOULSHALE));
    }

    @Test
    void aLooseFragmentOfRockFloatingOverTheGroundIsCleared() {
        BlockPos chunk = SiftTerrain.flat(-9000, 9000, TheSiftDimension.SIFT_WASTES, ModBlocks.SIFTSLATE, 20);
        BlockPos fragment = chunk.m_7918_(5, 20, 5);
        // Ground tops out at y 20, so this block at y 40 floats over 19 blocks of air.
        level.m_7731_(fragment, ModBlocks.SIFTSLATE.m_49966_(), 2);
        // Whether place succeeded is ignored; only the fragment's removal is checked.
        SiftTerrain.place(ModWorldgen.STRATA_SUPPORT, chunk, 1L);
        assertTrue(level.m_8055_(fragment).m_60795_());
    }

    @Test
    void theOrganicDesertRaisesABoneRibCageOverItsGround() {
        BlockPos chunk = SiftTerrain.flat(-10000, 10000, TheSiftDimension.ORGANIC_DESERT, ModBlocks.SOULSHALE, 64);
        // Placed at the chunk's centre; the block is sought 1 to 12 above the ground, 8 past the
        // chunk on each side.
        assertTrue(SiftTerrain.place(ModWorldgen.ORGANIC_RIB_FOSSIL, chunk.m_7918_(8, 0, 8), 1L));
        assertNotNull(SiftTerrain.find(chunk.m_7918_(-8, 1, -8), chunk.m_7918_(23, 12, 23), Blocks.f_50453_));
    }

    @Test
    void anIchorSpringFillsAPocketOfCaveRockOpenOnOneSide() {
        BlockPos chunk = SiftTerrain.flat(-11000, 11000, TheSiftDimension.SIFTSLATE_CAVES, ModBlocks.SIFTSLATE, 64);
        // Read from the level's registry access as a configured feature, and placed directly below
        // rather than through SiftTerrain.place.
        ConfiguredFeature<?, ?> spring = level.m_9598_().m_175515_(Registries.f_256911_).m_7745_(new ResourceLocation("the_sift", "ichor_cave_spring"));
        // Opens the block at x 6 at y 20 and at y 40, so each spring position at x 5 has exactly
        // one open side.
        for (int y : new int[] {20, 40}) level.m_7731_(chunk.m_7918_(6, y - 64, 5), Blocks.f_50016_.m_49966_(), 2);
        // At y 20 the spring places and fills its own block with ichor.
        assertTrue(spring.m_224953_(level, level.m_7726_().m_8481_(), RandomSource.m_216335_(1L), chunk.m_7918_(5, -44, 5)));
        assertTrue(level.m_8055_(chunk.m_7918_(5, -44, 5)).m_60713_(ModFluids.ICHOR_BLOCK.get()));
        // Above y 30 no spring is placed.
        assertFalse(spring.m_224953_(level, level.m_7726_().m_8481_(), RandomSource.m_216335_(1L), chunk.m_7918_(5, -24, 5)));
    }
}
