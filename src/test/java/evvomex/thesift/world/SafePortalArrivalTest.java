/*
 * Tests SafePortalArrival and LoadedBlockSearch on a ServerLevel made fresh for each test
 * instance. A floor helper lays a 25 by 25 stone square, and the tests then ask where a player may
 * arrive. A spot counts only with room for the player, ground under the feet and no water. The
 * search tries the preferred column first, and entry falls back to the surface of the columns.
 * LoadedBlockSearch is checked to read only loaded chunks, to return an empty list for an unloaded
 * area, and to give up with an empty Optional past its limits.
 */
package evvomex.thesift.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.Optional;

import evvomex.thesift.TestLaunch;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SafePortalArrivalTest {
    /**
     * JUnit creates a new instance per test, so each test has its own level and player, and floors
     * placed by one test do not reach another.
     */
    private final ServerLevel level = new ServerLevel(TestLaunch.LAUNCHER.server, Level.f_46428_);
    private final ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, level);

    private void floor(int y) {
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-12, y, -12), new BlockPos(12, y, 12))) level.m_46597_(pos, Blocks.f_50069_.m_49966_());
    }

    @Test
    void arrivalNeedsRoomAndGroundAndMovesToTheNearestSafeSpot() {
        floor(63);
        Vec3 preferred = new Vec3(0.5, 64, 0.5);
        // The preferred spot stands on the stone at y 63 with room above it, so it is returned
        // unchanged.
        assertEquals(Optional.of(preferred), SafePortalArrival.find(level, player, preferred));
        // A block at head height: the same column is searched first, from low to high, so the
        // player stands on top of it.
        level.m_46597_(new BlockPos(0, 65, 0), Blocks.f_50069_.m_49966_());
        assertEquals(Optional.of(new Vec3(0.5, 66, 0.5)), SafePortalArrival.find(level, player, preferred));
        // No ground under the feet is not safe.
        assertFalse(SafePortalArrival.safe(level, player, new Vec3(0.5, 70, 0.5)));
        // Nor is a spot in water.
        level.m_46597_(new BlockPos(3, 64, 3), Blocks.f_49990_.m_49966_());
        assertFalse(SafePortalArrival.safe(level, player, new Vec3(3.5, 64, 3.5)));
    }

    @Test
    void entryFallsBackToTheSurfaceOfTheColumns() {
        floor(100);
        Vec3 preferred = new Vec3(3.5, 40, 3.5);
        // The preferred spot at y 40 lies under the floor at y 100; entry moves it to the top of
        // the same column at y 101.
        assertEquals(Optional.of(new Vec3(3.5, 101, 3.5)), SafePortalArrival.findForEntry(level, player, preferred));
    }

    @Test
    void searchReadsOnlyLoadedChunksAndGivesUpPastItsLimits() {
        level.m_46597_(new BlockPos(2, 10, 2), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(-3, 12, 1), Blocks.f_50069_.m_49966_());
        // Both stones lie within radius 5 of (0, 10, 0), but the nearer one, (2, 10, 2), with
        // squared distance 8 against 14, is listed second. The expected list therefore follows the
        // search's visiting order, not distance.
        assertEquals(Optional.of(List.of(new BlockPos(-3, 12, 1), new BlockPos(2, 10, 2))),
                LoadedBlockSearch.find(level, new BlockPos(0, 10, 0), 5, state -> state.m_60713_(Blocks.f_50069_)));
        // Chunk (2, 0) was never loaded, so nothing is read there and it stays unloaded.
        assertEquals(Optional.of(List.of()), LoadedBlockSearch.find(level, new BlockPos(40, 10, 8), 4, state -> true));
        assertFalse(level.m_7232_(2, 0));
        // A radius of 20 gives Optional.empty, unlike the empty list for an unloaded area, so
        // callers can tell "gave up" from "found nothing".
        assertEquals(Optional.empty(), LoadedBlockSearch.find(level, new BlockPos(0, 10, 0), 20, state -> true));
    }
}
