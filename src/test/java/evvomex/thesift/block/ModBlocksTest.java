/*
 * Checks the mod's blocks in a running server world. It covers lookups by the_sift ids, the berry
 * bush's pick-and-unripen cycle, which floors each plant accepts, growths turning back to stone,
 * bone meal spreading growths and ripening crops, and healthy sculk sprouting plants. Every test
 * writes into the one overworld from TestLaunch, and each uses its own coordinates so the blocks
 * it places don't meet those of another test. Two helpers sit between the tests and the block
 * code: bonemeal runs the same check-then-grow sequence a player's bone meal would, and standsOn
 * swaps the floor before asking whether a plant may stand.
 */
package evvomex.thesift.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.entity.SonorousDeepslateBlockEntity;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.RotatedPillarBlock;

import org.junit.jupiter.api.Test;

class ModBlocksTest {
    private static ResourceLocation id(String path) {
        // Puts every path in the the_sift namespace, so "siftslate" becomes the_sift:siftslate.
        return new ResourceLocation("the_sift", path);
    }

    @Test
    void blocksAndTheirItemsAreRegisteredUnderTheirIds() {
        // Touching TestLaunch.LAUNCHER and ticking it once makes sure the program has started
        // before any registry is read.
        TestLaunch.LAUNCHER.tick(1);
        assertSame(ModBlocks.SIFTSLATE, BuiltInRegistries.f_256975_.m_7745_(id("siftslate")));
        assertSame(ModBlocks.CHISELED_SOULSHALE_ITEM, BuiltInRegistries.f_257033_.m_7745_(id("chiseled_soulshale")));
        // The block's own item must be the very instance registered under the item id, not a
        // second item.
        assertSame(ModBlocks.CHISELED_SOULSHALE_ITEM, ModBlocks.CHISELED_SOULSHALE.m_5456_());
        assertSame(ModItems.SCULKFLOWER_SEEDS, BuiltInRegistries.f_257033_.m_7745_(id("sculkflower_seeds")));
        // The old lotus id still finds the bloom.
        assertSame(ModBlocks.BLUE_SAUCER_BLOOM, BuiltInRegistries.f_256975_.m_7745_(id("overgrown_lotus")));
        // The log's default state must stand on the Y axis.
        assertEquals(Direction.Axis.Y, ModBlocks.ASH_WILLOW_LOG.m_49966_().m_61143_(RotatedPillarBlock.f_55923_));
    }

    @Test
    void aRipeBlubbyBushIsPickedAndUnripens() {
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos pos = new BlockPos(3, 70, 3);
        BlockState unripe = ModBlocks.BLUBBY_BERRIES_BUSH.m_49966_();
        level.m_46597_(pos, unripe);
        // Using the unripe bush gives PASS, since there is nothing to pick yet.
        assertEquals(InteractionResult.PASS, unripe.m_60734_().m_6227_(unripe, level, pos, TestLaunch.LAUNCHER.player, InteractionHand.MAIN_HAND, null));
        // Bone meal ripens it at once.
        ((BlubbyBerriesBushBlock) ModBlocks.BLUBBY_BERRIES_BUSH).m_214148_(level, level.m_213780_(), pos, unripe);
        BlockState ripe = level.m_8055_(pos);
        assertEquals(true, ripe.m_61143_(BlubbyBerriesBushBlock.GROWN));
        // Picking the ripe bush succeeds and sets GROWN back to false in the world, so the bush
        // must ripen again before it can be picked again.
        assertEquals(InteractionResult.SUCCESS, ripe.m_60734_().m_6227_(ripe, level, pos, TestLaunch.LAUNCHER.player, InteractionHand.MAIN_HAND, null));
        assertEquals(false, level.m_8055_(pos).m_61143_(BlubbyBerriesBushBlock.GROWN));
    }

    @Test
    void sonorousDeepslateHoldsTheBlockEntityItsBeamIsDrawnFrom() {
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos pos = new BlockPos(-9, 70, 9);
        level.m_46597_(pos, ModBlocks.SONOROUS_DEEPSLATE.m_49966_());
        assertTrue(level.m_7702_(pos) instanceof SonorousDeepslateBlockEntity);
        assertSame(ModBlocks.SONOROUS_DEEPSLATE_BLOCK_ENTITY, BuiltInRegistries.f_257049_.m_7745_(id("sonorous_deepslate")));
    }

    /** Bone meal on the block, as a player's bone meal does; false when the block takes none. */
    private static boolean bonemeal(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // The first check catches blocks that take no bone meal at all, and the second lets the
        // block refuse it; either case returns false.
        if (!(state.m_60734_() instanceof BonemealableBlock block) || !block.m_7370_(level, pos, state, false)) return false;
        // Growth runs only when this third check passes, yet the method still returns true, so
        // true means the block took the bone meal, not that it grew.
        if (block.m_214167_(level, level.m_213780_(), pos, state)) block.m_214148_(level, level.m_213780_(), pos, state);
        return true;
    }

    private static boolean standsOn(Block plant, Block floor, BlockPos pos) {
        // The floor stays in the world afterwards, so a later call at the same pos overwrites the
        // previous floor.
        TestLaunch.LAUNCHER.server.m_129783_().m_46597_(pos.m_7495_(), floor.m_49966_());
        return plant.m_49966_().m_60710_(TestLaunch.LAUNCHER.server.m_129783_(), pos);
    }

    @Test
    void eachSiftPlantStandsOnItsOwnFloors() {
        // All cases share one position, and each call replaces the floor, so the order of the
        // cases doesn't matter.
        BlockPos pos = new BlockPos(-11, 71, 11);
        assertTrue(standsOn(ModBlocks.CORAL_BUSH, ModBlocks.SIFT_RUBBLE, pos));
        assertTrue(standsOn(ModBlocks.GRIM_BUSH, ModBlocks.SOULSHALE, pos));
        // Chard refuses soulshale but takes overgrown willow foliage; the cartilage sprout
        // likewise takes cartilage but not plain healthy sculk.
        assertFalse(standsOn(ModBlocks.OVERGROWN_CHARD, ModBlocks.SOULSHALE, pos));
        assertTrue(standsOn(ModBlocks.OVERGROWN_CHARD, ModBlocks.OVERGROWN_WILLOW_FOLIAGE, pos));
        assertTrue(standsOn(ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT, ModBlocks.HEALTHY_SCULK_CARTILAGE, pos));
        assertFalse(standsOn(ModBlocks.HEALTHY_SCULK_CARTILAGE_SPROUT, ModBlocks.HEALTHY_SCULK, pos));
    }

    @Test
    void growthsTurnBackToTheirStoneUnderAFullBlockOrFluid() {
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        // dry sits one block along x from pos, so the snow and fluid checks get neighbouring
        // columns of their own.
        BlockPos pos = new BlockPos(-12, 70, 12), dry = new BlockPos(-13, 70, 12);
        level.m_46597_(pos.m_7494_(), ModBlocks.ICHOR_SNOW.m_49966_());
        level.m_46597_(pos, ModBlocks.SIFTSLATE_GROWTH.m_49966_());
        // With ichor snow already above, the growth comes in with SNOWY true.
        assertTrue(level.m_8055_(pos).m_61143_(SiftslateGrowthBlock.SNOWY));
        level.m_46597_(pos.m_7494_(), Blocks.f_50069_.m_49966_());
        // Covering the growth with the full block turns it straight back into siftslate's default
        // state, with no tick needed in between.
        assertEquals(ModBlocks.SIFTSLATE.m_49966_(), level.m_8055_(pos));
        level.m_46597_(dry, ModBlocks.DRY_HEALTHY_SCULK_GROWTH.m_49966_());
        // The dry sculk growth likewise turns back to dry healthy sculk once ichor's fluid block
        // is put above it.
        level.m_46597_(dry.m_7494_(), ModFluids.ICHOR_BLOCK.get().m_49966_());
        assertEquals(ModBlocks.DRY_HEALTHY_SCULK.m_49966_(), level.m_8055_(dry));
    }

    @Test
    void boneMealTurnsStoneBesideItsGrowthIntoThatGrowth() {
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos slate = new BlockPos(-14, 70, 14), shale = new BlockPos(-18, 70, 14);
        level.m_46597_(slate, ModBlocks.SIFTSLATE.m_49966_());
        // Bare siftslate with no growth near it takes no bone meal.
        assertFalse(bonemeal(level, slate));
        // A growth at offset (1, -1, 1), diagonally below, is near enough for the slate to take
        // bone meal and become a growth.
        level.m_46597_(slate.m_7918_(1, -1, 1), ModBlocks.SIFTSLATE_GROWTH.m_49966_());
        assertTrue(bonemeal(level, slate));
        assertEquals(ModBlocks.SIFTSLATE_GROWTH, level.m_8055_(slate).m_60734_());
        // Soulshale takes only its own growth.
        level.m_46597_(shale, ModBlocks.SOULSHALE.m_49966_());
        level.m_46597_(shale.m_7918_(-1, 0, 0), ModBlocks.SIFTSLATE_GROWTH.m_49966_());
        // A siftslate growth beside soulshale isn't enough; only the soulshale growth placed on
        // the other side lets it take bone meal.
        assertFalse(bonemeal(level, shale));
        level.m_46597_(shale.m_7918_(1, 0, 0), ModBlocks.SOULSHALE_GROWTH.m_49966_());
        assertTrue(bonemeal(level, shale));
        assertEquals(ModBlocks.SOULSHALE_GROWTH, level.m_8055_(shale).m_60734_());
    }

    @Test
    void sculkflowerCropsBecomeASculkflowerAfterTwoBoneMeals() {
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos pos = new BlockPos(-16, 71, 16);
        // The crop gets healthy sculk under it first, so it has a floor that sustains it.
        level.m_46597_(pos.m_7495_(), ModBlocks.HEALTHY_SCULK.m_49966_());
        level.m_46597_(pos, ModBlocks.SCULKFLOWER_CROP.m_49966_());
        assertTrue(bonemeal(level, pos));
        // The first bone meal leaves the crop at AGE 1.
        assertEquals(1, level.m_8055_(pos).m_61143_(SculkflowerCropBlock.AGE));
        assertTrue(bonemeal(level, pos));
        // The second bone meal replaces the crop with the sculkflower block itself rather than
        // raising AGE further.
        assertEquals(ModBlocks.SCULKFLOWER.m_49966_(), level.m_8055_(pos));
    }

    @Test
    void healthySculkSustainsCropsAsFarmlandDoes() {
        BlockPos pos = new BlockPos(-20, 71, 20);
        // The same vanilla block stands on healthy sculk but not on siftslate.
        assertTrue(standsOn(Blocks.f_276665_, ModBlocks.HEALTHY_SCULK, pos));
        assertFalse(standsOn(Blocks.f_276665_, ModBlocks.SIFTSLATE, pos));
    }

    @Test
    void boneMealOnUncoveredHealthySculkGrowsPlantsAroundIt() {
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos soil = new BlockPos(-40, 70, 40);
        // Lays an 11 by 11 square of healthy sculk, offsets -5 to 5 on both x and z, around soil.
        for (BlockPos pos : BlockPos.m_121940_(soil.m_7918_(-5, 0, -5), soil.m_7918_(5, 0, 5))) level.m_46597_(pos, ModBlocks.HEALTHY_SCULK.m_49966_());
        level.m_46597_(soil.m_7494_(), Blocks.f_50069_.m_49966_());
        // While soil is covered by the full block, it refuses bone meal.
        assertFalse(bonemeal(level, soil));
        level.m_46597_(soil.m_7494_(), Blocks.f_50016_.m_49966_());
        // Once the cover is cleared, the same bone meal takes.
        assertTrue(bonemeal(level, soil));
        int plants = 0;
        // Counts positions in the layer just above the square that are no longer empty; any count
        // above zero means plants grew.
        for (BlockPos pos : BlockPos.m_121940_(soil.m_7918_(-5, 1, -5), soil.m_7918_(5, 1, 5))) if (!level.m_8055_(pos).m_60795_()) plants++;
        assertTrue(plants > 0);
    }
}
