package evvomex.thesift.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.entity.SonorousDeepslateBlockEntity;
import evvomex.thesift.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.RotatedPillarBlock;

import org.junit.jupiter.api.Test;

class ModBlocksTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation("the_sift", path);
    }

    @Test
    void blocksAndTheirItemsAreRegisteredUnderTheirIds() {
        TestLaunch.LAUNCHER.tick(1);
        assertSame(ModBlocks.SIFTSLATE, BuiltInRegistries.f_256975_.m_7745_(id("siftslate")));
        assertSame(ModBlocks.CHISELED_SOULSHALE_ITEM, BuiltInRegistries.f_257033_.m_7745_(id("chiseled_soulshale")));
        assertSame(ModBlocks.CHISELED_SOULSHALE_ITEM, ModBlocks.CHISELED_SOULSHALE.m_5456_());
        assertSame(ModItems.SCULKFLOWER_SEEDS, BuiltInRegistries.f_257033_.m_7745_(id("sculkflower_seeds")));
        // The old lotus id still finds the bloom.
        assertSame(ModBlocks.BLUE_SAUCER_BLOOM, BuiltInRegistries.f_256975_.m_7745_(id("overgrown_lotus")));
        assertEquals(Direction.Axis.Y, ModBlocks.ASH_WILLOW_LOG.m_49966_().m_61143_(RotatedPillarBlock.f_55923_));
    }

    @Test
    void aRipeBlubbyBushIsPickedAndUnripens() {
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos pos = new BlockPos(3, 70, 3);
        BlockState unripe = ModBlocks.BLUBBY_BERRIES_BUSH.m_49966_();
        level.m_46597_(pos, unripe);
        assertEquals(InteractionResult.PASS, unripe.m_60734_().m_6227_(unripe, level, pos, TestLaunch.LAUNCHER.player, InteractionHand.MAIN_HAND, null));
        // Bone meal ripens it at once.
        ((BlubbyBerriesBushBlock) ModBlocks.BLUBBY_BERRIES_BUSH).m_214148_(level, level.m_213780_(), pos, unripe);
        BlockState ripe = level.m_8055_(pos);
        assertEquals(true, ripe.m_61143_(BlubbyBerriesBushBlock.GROWN));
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
}
