/*
 * Tests rift placement and expiry on the shared server's level returned by m_129783_. The first
 * test uses the rift item on a block top and finds the new rift in RiftDirectory by its anchor,
 * one block above the clicked block. It checks the rift's orientation and target and a light
 * placed in its opening, then uses the item again on the same spot. The second test spawns a rift
 * with a fixed expiry, registers one waterlogged light with RiftLightCleanup, and steps ticks to
 * see when the light and the rift go.
 */
package evvomex.thesift.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.RiftEntity;
import evvomex.thesift.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RiftManagerTest {
    private final ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();

    @Test
    void theRiftItemOpensARiftFacingThePlayerOnlyWhereThereIsRoom() {
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, level);
        player.m_150110_().f_35937_ = true;
        // Facing north, so the rift lies along X.
        player.m_146922_(180.0F);
        BlockPos clicked = new BlockPos(100, 63, 100);
        UseOnContext use = new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(clicked), Direction.UP, clicked, false));
        assertEquals(InteractionResult.CONSUME, ModItems.SIFT_RIFT.m_6225_(use));
        // The anchor is searched for at clicked.m_7494_(), which the assertions below treat as the
        // block above the clicked one at (100, 64, 100).
        RiftEntity rift = RiftDirectory.loaded().stream().filter(r -> r.getAnchorPos().equals(clicked.m_7494_())).findFirst().orElseThrow();
        assertTrue(rift.isLongAlongX() && rift.targetsSift());
        // (97, 66, 100) lies 3 along X and 2 up from the anchor, inside an opening that runs along
        // X.
        assertTrue(level.m_8055_(new BlockPos(97, 66, 100)).m_60713_(Blocks.f_152480_));
        // Its own lights now stand in the opening, so a second rift there has no room.
        assertEquals(InteractionResult.FAIL, ModItems.SIFT_RIFT.m_6225_(use));
    }

    @Test
    void aRiftAndItsLightGoWhenItExpiresButStayWhileItIsOpen() {
        BlockPos anchor = new BlockPos(-100, 70, -100);
        BlockPos slot = anchor.m_6630_(2);
        long now = level.m_46467_();
        level.m_46597_(slot, Blocks.f_152480_.m_49966_().m_61124_(BlockStateProperties.f_61362_, true));
        RiftEntity rift = ModEntities.RIFT.m_20615_(level);
        // The rift is set to expire at now + 20, which is later than the cleanup time given to its
        // light.
        rift.configure(anchor, true, true, 0, now + 20);
        level.m_7967_(rift);
        // The light is due for cleanup at now + 5, yet after 10 ticks it is still there, because
        // the rift is still open.
        RiftLightCleanup.track(level, List.of(slot), now + 5);
        TestLaunch.LAUNCHER.tick(10);
        assertTrue(level.m_8055_(slot).m_60713_(Blocks.f_152480_));
        assertFalse(rift.m_213877_());
        // These 10 more ticks reach now + 20, the rift's expiry, so the rift and then its light
        // are removed.
        TestLaunch.LAUNCHER.tick(10);
        // A waterlogged light leaves its water behind.
        assertTrue(level.m_8055_(slot).m_60713_(Blocks.f_49990_));
        assertTrue(rift.m_213877_());
        // An expired rift is also removed from RiftDirectory.loaded().
        assertFalse(RiftDirectory.loaded().contains(rift));
    }
}
