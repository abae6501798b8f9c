/*
 * Tests the singer's soul-block barter and the echo golem errand that calls a singer up. The
 * fields take the launcher's shared player and that player's level, so each test spawns relative
 * to the same player. A singer must finish emerging before it accepts a block. Once it holds one,
 * later ticks drop a reward and grant pitch_perfect. A singer summoned by a golem ends its event
 * after the song and is removed.
 */
package evvomex.thesift.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class SingerTest {
    private final ServerPlayer player = TestLaunch.LAUNCHER.player;
    private final ServerLevel level = (ServerLevel) player.m_9236_();

    @Test
    void aSingerBarterTakesASoulBlockAndGivesItsReward() {
        SingerEntity singer = ModEntities.SINGER.m_20615_(level);
        // The singer is placed two blocks east of the player, within reach of the direct
        // interaction call.
        singer.m_6034_(player.m_20185_() + 2.0D, player.m_20186_(), player.m_20189_());
        level.m_7967_(singer);
        // It emerges from the ground first.
        TestLaunch.LAUNCHER.tick(40);
        // A two-block stack shows the barter takes exactly one block.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModBlocks.SOUL_BLOCK, 2));
        // The interaction returns SUCCESS both here and while the singer is still emerging, so
        // only the stack count and isHoldingSoulBlock tell whether the block was taken.
        assertEquals(InteractionResult.SUCCESS, player.m_36157_(singer, InteractionHand.MAIN_HAND));
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertTrue(singer.isHoldingSoulBlock());
        TestLaunch.LAUNCHER.tick(60);
        assertFalse(singer.isHoldingSoulBlock());
        // Exactly one item entity may lie within 3 blocks of the singer: the single reward.
        assertEquals(1, level.m_6443_(ItemEntity.class, singer.m_20191_().m_82400_(3.0D), item -> true).size());
        assertTrue(player.m_8960_().m_135996_(player.f_8924_.m_129889_().m_136041_(new ResourceLocation("the_sift", "the_sift/pitch_perfect"))).m_8193_());
    }

    @Test
    void aSingerStillEmergingTakesNoSoulBlock() {
        SingerEntity singer = ModEntities.SINGER.m_20615_(level);
        singer.m_6034_(player.m_20185_() - 2.0D, player.m_20186_(), player.m_20189_());
        level.m_7967_(singer);
        // The block is offered with no ticks since spawning, while the singer is still emerging.
        // The player must keep both blocks.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModBlocks.SOUL_BLOCK, 2));
        assertEquals(InteractionResult.SUCCESS, player.m_36157_(singer, InteractionHand.MAIN_HAND));
        assertEquals(2, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertFalse(singer.isHoldingSoulBlock());
    }

    @Test
    void anEchoGolemBringsItsSoulBlockToASingerItCalledUp() {
        BlockPos centre = new BlockPos(300, 64, 300);
        // A 29 by 29 floor of Blocks.f_50069_ is laid one below the centre, 14 blocks each way, so
        // the golem and the singer it calls up stand on solid ground inside the 16-block search
        // box.
        for (BlockPos pos : BlockPos.m_121940_(centre.m_7918_(-14, -1, -14), centre.m_7918_(14, -1, 14))) level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        EchoGolemEntity golem = ModEntities.ECHO_GOLEM.m_20615_(level);
        golem.m_6034_(centre.m_123341_() + 0.5D, centre.m_123342_(), centre.m_123343_() + 0.5D);
        level.m_7967_(golem);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModBlocks.SOUL_BLOCK));
        // Giving the golem a soul block starts the errand. One tick later, a singer matching
        // isSoulEvent must exist near the centre.
        player.m_36157_(golem, InteractionHand.MAIN_HAND);
        assertTrue(golem.hasSoulBlock());
        TestLaunch.LAUNCHER.tick(1);
        // Takes the first matching singer, or null, which the next assertion rejects.
        SingerEntity singer = level.m_6443_(SingerEntity.class, new AABB(centre).m_82400_(16.0D), SingerEntity::isSoulEvent).stream().findFirst().orElse(null);
        assertNotNull(singer);
        // The stand-in does not walk the path, so the golem is set down where it leads.
        golem.m_6034_(singer.m_20185_() + 1.0D, singer.m_20186_(), singer.m_20189_());
        TestLaunch.LAUNCHER.tick(1);
        assertFalse(golem.hasSoulBlock());
        assertTrue(singer.isHoldingSoulBlock());
        // The song ends the soul event; the singer digs back in and is gone.
        TestLaunch.LAUNCHER.tick(110);
        assertTrue(singer.m_213877_());
    }
}
