/*
 * Lays a sculk blob by hand where SiftSurfaceSculkRegionFeature would centre one, records it with
 * SiftSculkBlobResidents and then brings a player near it. Blob shape and centre come from the
 * feature's own helpers with the level's value, so the hand-laid blob matches a generated one. The
 * server is ticked until Dark Sniffers or Stalkers appear, and each must stand on sculk.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.DarkSnifferEntity;
import evvomex.thesift.entity.StalkerEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class SiftSculkBlobResidentsTest {
    private final ServerLevel level = SiftTerrain.LEVEL;

    @Test
    void aSculkBlobNearAPlayerGetsItsResidentsOnItsSculk() {
        // The centre is derived from the level's value and the given position, not taken as given,
        // so the test uses the column the feature would choose.
        BlockPos centre = SiftSurfaceSculkRegionFeature.residentCenter(level.m_7328_(), new BlockPos(-24000, 63, 24000));
        SiftTerrain.fill(centre.m_7918_(-64, 0, -64), centre.m_7918_(64, 0, 64), ModBlocks.SIFTSLATE);
        // Only positions within 10 blocks of the centre that the blob predicate accepts become
        // sculk. The rest of the 129 x 129 floor stays siftslate.
        Predicate<BlockPos> blob = SiftSurfaceSculkRegionFeature.blobShape(level.m_7328_(), centre);
        for (BlockPos pos : BlockPos.m_121940_(centre.m_7918_(-10, 0, -10), centre.m_7918_(10, 0, 10)))
            if (blob.test(pos)) level.m_7731_(pos, Blocks.f_220855_.m_49966_(), 2);
        // Recording the centre is what makes the blob wait for residents.
        SiftSculkBlobResidents.record(centre);
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, level);
        TestLaunch.LAUNCHER.server.m_6846_().placeNewPlayer(player);
        // The player stands 40 blocks east of the centre, at y 64.
        player.m_6034_(centre.m_123341_() + 40.5D, 64.0D, centre.m_123343_() + 0.5D);
        List<Mob> residents = List.of();
        // Up to 4 rounds of 100 ticks, stopping at the first round that finds a resident within 64
        // blocks of the centre.
        for (int run = 0; run < 4 && residents.isEmpty(); run++) {
            TestLaunch.LAUNCHER.tick(100);
            residents = level.m_6443_(Mob.class, new AABB(centre).m_82400_(64.0D), mob -> mob instanceof DarkSnifferEntity || mob instanceof StalkerEntity);
        }
        assertFalse(residents.isEmpty());
        // The block below each resident's position must be sculk, so residents appear only on the
        // blob itself.
        for (Mob resident : residents) assertTrue(level.m_8055_(resident.m_20183_().m_7495_()).m_60713_(Blocks.f_220855_));
    }
}
