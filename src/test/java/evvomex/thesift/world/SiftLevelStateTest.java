/*
 * Tests SiftLevelState, which gives The Sift a level data of its own, read through the cast of the
 * level's data to SiftLevelState.LevelData. The first test checks that The Sift's clock and
 * thundering flag are separate from the overworld's and are written into the saved state
 * "the_sift_level_state". It also checks that the time command moves The Sift's clock gradually.
 * The second test checks that sleeping in The Sift depends on its own time of day, while the
 * overworld keeps the vanilla rule. Both tests change the shared server's levels, so each one sets
 * the times it relies on.
 */
package evvomex.thesift.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import evvomex.thesift.TestLaunch;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SiftLevelStateTest {
    private final ServerLevel overworld = TestLaunch.LAUNCHER.server.m_129783_();
    private final ServerLevel sift = TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY);

    @Test
    void theSiftKeepsItsOwnClockAndWeatherInItsSavedState() {
        SiftLevelState.LevelData data = (SiftLevelState.LevelData) sift.m_6106_();
        data.m_6247_(1000L);
        overworld.m_8615_(6000L);
        // After three ticks each clock has advanced by 3, to 1003 and 6003, from its own starting
        // value.
        TestLaunch.LAUNCHER.tick(3);
        assertEquals(1003L, sift.m_46468_());
        assertEquals(6003L, overworld.m_46468_());
        data.m_5557_(true);
        assertFalse(overworld.m_6106_().m_6534_());
        // The saved state is fetched through the level's data storage under "the_sift_level_state"
        // and written into an empty tag, whose DayTime and Thundering keys hold The Sift's values.
        CompoundTag saved = sift.m_8895_().m_164861_(SiftLevelState::load, SiftLevelState::new, "the_sift_level_state").m_7176_(new CompoundTag());
        assertEquals(1003L, saved.m_128454_("DayTime"));
        assertTrue(saved.m_128471_("Thundering"));
        // Thundering is cleared again so the flag does not carry into the rest of the run.
        data.m_5557_(false);
        // The time command's time is reached step by step in The Sift, then the clock runs on from it.
        TestLaunch.LAUNCHER.server.m_129892_().m_230957_(new CommandSourceStack(sift, Vec3.f_82478_), "time set 5000");
        // Right after the command, The Sift's time is strictly between the old 1003 and the target
        // 5000. After 59 more ticks it is exactly 5000, and one tick later 5001.
        assertTrue(sift.m_46468_() > 1003L && sift.m_46468_() < 5000L);
        TestLaunch.LAUNCHER.tick(59);
        assertEquals(5000L, sift.m_46468_());
        TestLaunch.LAUNCHER.tick(1);
        assertEquals(5001L, sift.m_46468_());
    }

    @Test
    void sleepingInTheSiftWaitsForTheEndureTide() {
        SiftLevelState.LevelData data = (SiftLevelState.LevelData) sift.m_6106_();
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, sift);
        data.m_6247_(8000L);
        // At day time 8000 sleeping is refused with OTHER_PROBLEM, not the vanilla
        // NOT_POSSIBLE_NOW.
        assertEquals(Optional.of(Player.BedSleepingProblem.OTHER_PROBLEM), player.m_7720_(BlockPos.f_121853_).left());
        // 24000 + 15000 is 39000, which is 15000 into its 24000-tick day, and there sleeping
        // succeeds.
        data.m_6247_(24000L + 15000L);
        assertTrue(player.m_7720_(BlockPos.f_121853_).right().isPresent());
        // In the overworld the vanilla day rule stays.
        overworld.m_8615_(6000L);
        assertEquals(Optional.of(Player.BedSleepingProblem.NOT_POSSIBLE_NOW), new ServerPlayer(TestLaunch.LAUNCHER.server, overworld).m_7720_(BlockPos.f_121853_).left());
    }
}
