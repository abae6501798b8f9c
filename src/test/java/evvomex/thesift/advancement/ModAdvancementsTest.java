/*
 * Drives the shared launched player through in-game actions and checks the resulting Sift
 * advancements, as well as the stored record of bedrock placed on the Sift's bottom layer. Each
 * test asserts that its advancement is not done before acting, so each advancement can only be
 * earned by one test. Tests that move the player restore its level, position and pitch in a
 * finally block.
 */
package evvomex.thesift.advancement;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import evvomex.thesift.block.ModBlocks;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ModAdvancementsTest {
    private static boolean done(ServerPlayer player, String path) {
        // Fetches the advancement by id from the server, then asks the player's progress whether
        // it is complete.
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("the_sift", path));
        return player.m_8960_().m_135996_(advancement).m_8193_();
    }

    @Test
    void aJukeboxPlayingWellspringAwardsThePlayerWhoHearsIt() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos pos = BlockPos.m_274446_(player.m_20182_()).m_7918_(10, 0, 0);
        JukeboxBlockEntity jukebox = new JukeboxBlockEntity(pos, level.m_8055_(pos));
        level.m_151523_(jukebox);
        jukebox.m_272287_(new ItemStack(ModItems.MUSIC_DISC_WELLSPRING));
        // The award is expected only after the tick, not at the moment the disc is set.
        assertFalse(done(player, "the_sift/wellspring"));
        TestLaunch.LAUNCHER.tick(1);
        assertTrue(done(player, "the_sift/wellspring"));
    }

    @Test
    void takingAMonarchElytraFromASmithingTableAwardsSkysNoLongerALimit() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        assertFalse(done(player, "the_sift/skys_no_longer_a_limit"));
        // Taking the result from the smithing menu must award it by itself, with no recipe run.
        new SmithingMenu(0, player.m_150109_()).m_142365_(player, new ItemStack(ModItems.MONARCH_ELYTRA));
        assertTrue(done(player, "the_sift/skys_no_longer_a_limit"));
    }

    @Test
    void bedrockSetOnTheSiftsFloorIsRecordedAsPlacedUntilItGoes() {
        ServerLevel sift = TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY);
        BlockPos floor = new BlockPos(40, sift.m_141937_(), 40);
        // The record's path ends in the chunk coordinates: 40 >> 4 = 2 for both x and z.
        ResourceLocation record = new ResourceLocation("the_sift", "placed_bedrock/2/2");
        sift.m_46597_(floor, Blocks.f_50752_.m_49966_());
        // The key is the packed position as a decimal string. Setting bedrock stores true under
        // it, and replacing the bedrock with another block removes the key.
        assertTrue(TestLaunch.LAUNCHER.server.m_129897_().m_78044_(record).m_128471_(Long.toString(floor.m_121878_())));
        sift.m_46597_(floor, Blocks.f_50069_.m_49966_());
        assertFalse(TestLaunch.LAUNCHER.server.m_129897_().m_78044_(record).m_128441_(Long.toString(floor.m_121878_())));
    }

    @Test
    void lookingAtTheSiftsFloorBedrockAwardsMakeItForBedrock() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        ServerLevel sift = TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY);
        BlockPos floor = new BlockPos(8, sift.m_141937_(), 8);
        // Written into the chunk as generation does, so no block change records it as placed.
        sift.m_6325_(0, 0).m_6978_(floor, Blocks.f_50752_.m_49966_(), false);
        Level home = player.m_9236_();
        Vec3 was = player.m_20182_();
        player.m_284535_(sift);
        // The player stands at the column's centre, one block up, with a pitch of 90 looking
        // straight down at the bedrock.
        player.m_6034_(8.5, floor.m_123342_() + 1, 8.5);
        player.m_146926_(90.0F);
        try {
            assertFalse(done(player, "the_sift/make_it_for_bedrock"));
            // One tick must pass between the setup and the award check.
            TestLaunch.LAUNCHER.tick(1);
            assertTrue(done(player, "the_sift/make_it_for_bedrock"));
        } finally {
            player.m_284535_(home);
            player.m_6034_(was.f_82479_, was.f_82480_, was.f_82481_);
            player.m_146926_(0.0F);
        }
    }

    @Test
    void seedsSownOnHealthySculkAwardLivingSoil() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos soil = new BlockPos(20, 70, -20);
        level.m_46597_(soil, ModBlocks.HEALTHY_SCULK.m_49966_());
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.SCULKFLOWER_SEEDS));
        assertFalse(done(player, "the_sift/living_soil"));
        // The award comes from using the seeds, with no tick in between.
        ModItems.SCULKFLOWER_SEEDS.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(soil), Direction.UP, soil, false)));
        assertTrue(done(player, "the_sift/living_soil"));
    }
}
