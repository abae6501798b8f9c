/*
 * Exercises Sift block behaviour through real item use and world ticks: stripping willow logs,
 * clipping willow vines, placing a vine, flower survival on siftslate, and snowfall on the Ichor
 * Snowy Peaks. Each test works at its own fixed position.
 */
package evvomex.thesift.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class BlockHooksTest {
    @Test
    void anAxeStripsAWillowLogKeepingItsAxis() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos pos = new BlockPos(5, 70, -5);
        // Using axis X rather than the default Y shows that the stripped log copies the axis.
        level.m_46597_(pos, ModBlocks.OVERGROWN_WILLOW_LOG.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
        Items.f_42386_.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
        assertEquals(ModBlocks.STRIPPED_OVERGROWN_WILLOW_LOG.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X), level.m_8055_(pos));
    }

    @Test
    void shearsClipWillowVinesAndWear() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos pos = new BlockPos(6, 70, -6);
        level.m_46597_(pos, ModBlocks.OVERGROWN_WILLOW_VINES.m_49966_());
        ItemStack shears = new ItemStack(Items.f_42574_);
        player.m_8061_(EquipmentSlot.MAINHAND, shears);
        // The same stack is held in the hand, so its damage value shows the wear.
        Items.f_42574_.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.NORTH, pos, false)));
        assertTrue(level.m_8055_(pos).m_61143_(OvergrownWillowVinesBlock.CLIPPED));
        // One clip costs exactly one point of durability.
        assertEquals(1, shears.m_41773_());
    }

    @Test
    void aWillowVinePlacedAboveAirIsTheBottomOfItsStrand() {
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos support = new BlockPos(10, 90, -10);
        level.m_46597_(support, Blocks.f_50069_.m_49966_());
        // Clicking the north face of the stone puts the vine in the block north of it, so the face
        // toward the support is south.
        ModBlocks.OVERGROWN_WILLOW_VINES.m_5456_().m_6225_(new UseOnContext(TestLaunch.LAUNCHER.player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(support), Direction.NORTH, support, false)));
        BlockState vine = level.m_8055_(support.m_121945_(Direction.NORTH));
        assertTrue(vine.m_61143_(VineBlock.f_57836_));
        // The south side's bottom property marks this vine as the lowest of its strand.
        assertTrue(vine.m_61143_(OvergrownWillowVinesBlock.getBottomProperty(Direction.SOUTH)));
    }

    @Test
    void aFlowerStandsOnSiftslate() {
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos pos = new BlockPos(-5, 70, 5);
        level.m_46597_(pos.m_7495_(), ModBlocks.SIFTSLATE.m_49966_());
        // Only survival is checked; no flower is placed.
        assertTrue(Blocks.f_271329_.m_49966_().m_60710_(level, pos));
    }

    @Test
    void snowSettlingOnTheIchorSnowyPeaksIsIchorSnowAndLeavesIchorSnowLying() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        ServerLevel sift = TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY);
        Holder<Biome> peaks = sift.m_9598_().m_175515_(Registries.f_256952_).m_246971_(TheSiftDimension.ICHOR_SNOWY_PEAKS);
        // Chunk 200, 200 holds blocks 3200 to 3215 on both axes, the same 16 x 16 square as the
        // slab below, and every biome cell in it is set to the peaks.
        sift.m_6325_(200, 200).m_183442_((x, y, z, sampler) -> peaks, null);
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(3200, 64, 3200), new BlockPos(3215, 64, 3215))) {
            sift.m_46597_(pos, ModBlocks.SIFTSLATE.m_49966_());
            // Only the west half (x below 3208) starts with ichor snow, so the east half shows
            // what settles and the west half shows what stays.
            if (pos.m_123341_() < 3208) sift.m_46597_(pos.m_7494_(), ModBlocks.ICHOR_SNOW.m_49966_());
        }
        Level home = player.m_9236_();
        Vec3 was = player.m_20182_();
        player.m_284535_(sift);
        // The player stands inside the square, so its chunk is within the player's range during
        // the ticks.
        player.m_6034_(3208, 65, 3208);
        // Full rain lets precipitation happen during the ticks; the finally block resets it along
        // with the player's level and position.
        sift.m_46734_(1.0F);
        try {
            TestLaunch.LAUNCHER.tick(640);
        } finally {
            sift.m_46734_(0.0F);
            player.m_284535_(home);
            player.m_6034_(was.f_82479_, was.f_82480_, was.f_82481_);
        }
        int laid = 0;
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(3200, 65, 3200), new BlockPos(3215, 65, 3215))) {
            // Snow laid beforehand must survive as ichor snow, and at least one east cell must
            // have gained some.
            if (pos.m_123341_() < 3208) assertTrue(sift.m_8055_(pos).m_60713_(ModBlocks.ICHOR_SNOW));
            else if (sift.m_8055_(pos).m_60713_(ModBlocks.ICHOR_SNOW)) laid++;
        }
        assertTrue(laid > 0);
    }
}
