package evvomex.thesift.advancement;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.item.ModItems;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;

import org.junit.jupiter.api.Test;

class ModAdvancementsTest {
    private static boolean done(ServerPlayer player, String path) {
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("the_sift", path));
        return player.m_8960_().m_135996_(advancement).m_8193_();
    }

    @Test
    void awardingCompletesTheAdvancement() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        assertFalse(done(player, "the_sift/pitch_perfect"));
        ModAdvancements.award(player, "the_sift/pitch_perfect");
        assertTrue(done(player, "the_sift/pitch_perfect"));
    }

    @Test
    void aJukeboxPlayingWellspringAwardsThePlayerWhoHearsIt() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        ServerLevel level = TestLaunch.LAUNCHER.server.m_129783_();
        BlockPos pos = BlockPos.m_274446_(player.m_20182_()).m_7918_(10, 0, 0);
        JukeboxBlockEntity jukebox = new JukeboxBlockEntity(pos, level.m_8055_(pos));
        level.m_151523_(jukebox);
        jukebox.m_272287_(new ItemStack(ModItems.MUSIC_DISC_WELLSPRING));
        assertFalse(done(player, "the_sift/wellspring"));
        TestLaunch.LAUNCHER.tick(1);
        assertTrue(done(player, "the_sift/wellspring"));
    }

    @Test
    void takingAMonarchElytraFromASmithingTableAwardsSkysNoLongerALimit() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        assertFalse(done(player, "the_sift/skys_no_longer_a_limit"));
        new SmithingMenu(0, player.m_150109_()).m_142365_(player, new ItemStack(ModItems.MONARCH_ELYTRA));
        assertTrue(done(player, "the_sift/skys_no_longer_a_limit"));
    }
}
