/*
 * Runs the locate structure command from a source inside The Sift and checks its numeric result,
 * which is the horizontal distance to the nearest match, or 0 when none is found. Abandoned
 * portals are found through positions recorded in SiftLandmarkTracker, while the main portal is
 * found from a placed portal block.
 */
package evvomex.thesift.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.worldgen.SiftLandmarkTracker;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SiftLocateCommandTest {
    @Test
    void locateFindsTheSiftsPortalsByTheirIds() {
        ServerLevel sift = TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY);
        Commands commands = TestLaunch.LAUNCHER.server.m_129892_();
        CommandSourceStack source = new CommandSourceStack(sift, new Vec3(1000.5, 80, 1000.5));
        // The source stands at block (1000, 1000). The recorded portal is 300 blocks off in x and
        // 400 in z, so its horizontal distance is 500, and the height difference is ignored.
        SiftLandmarkTracker.record(SiftLandmarkTracker.Kind.ABANDONED_PORTAL_CORAL_FOREST, new BlockPos(1300, 70, 1400));
        // The result is the horizontal distance, as vanilla's locate gives.
        assertEquals(500, commands.m_230957_(source, "locate structure the_sift:abandoned_main_portal_coral_forest"));
        sift.m_46597_(new BlockPos(1030, 80, 1040), ModBlocks.SIFT_PORTAL.m_49966_());
        // The placed portal block is 30 off in x and 40 in z, which gives a distance of 50.
        assertEquals(50, commands.m_230957_(source, "locate structure the_sift:main_portal"));
        // No abandoned portal of another biome is recorded: none is found.
        assertEquals(0, commands.m_230957_(source, "locate structure the_sift:abandoned_main_portal_sift_wastes"));
    }
}
