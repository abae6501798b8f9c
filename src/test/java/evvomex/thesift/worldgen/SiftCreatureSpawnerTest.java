/*
 * Places a player in the Sift on a wide floor of healthy sculk, ticks the server, and checks that
 * sifter mobs spawn near but not too near them. It polls up to three times at 160 ticks each, and
 * it requires every found mob to be at least 24 blocks from the player horizontally at y 64.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.entity.NesterEntity;
import evvomex.thesift.entity.PollinatorEntity;
import evvomex.thesift.entity.SeedlingEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class SiftCreatureSpawnerTest {
    private final ServerLevel level = SiftTerrain.LEVEL;

    @Test
    void siftersGatherOnSoilAFewDozenBlocksFromAPlayerInTheSift() {
        BlockPos centre = new BlockPos(-20000, 64, 20000);
        // The floor is 129 x 129 blocks at y 63 around the centre, so spawns have soil to stand on
        // in every direction within the 70-block search box.
        SiftTerrain.fill(centre.m_7918_(-64, -1, -64), centre.m_7918_(64, -1, 64), ModBlocks.HEALTHY_SCULK);
        ServerPlayer player = new ServerPlayer(TestLaunch.LAUNCHER.server, level);
        TestLaunch.LAUNCHER.server.m_6846_().placeNewPlayer(player);
        // The player stands at the centre of the block at y 64, right on the sculk.
        player.m_6034_(centre.m_123341_() + 0.5D, 64.0D, centre.m_123343_() + 0.5D);
        AABB around = new AABB(centre).m_82400_(70.0D);
        List<Mob> sifters = List.of();
        // Up to 3 rounds of 160 ticks, 480 ticks in all. The loop stops at the first round that
        // finds any Seedling, Nester or Pollinator.
        for (int check = 0; check < 3 && sifters.isEmpty(); check++) {
            TestLaunch.LAUNCHER.tick(160);
            sifters = level.m_6443_(Mob.class, around, mob -> mob instanceof SeedlingEntity || mob instanceof NesterEntity || mob instanceof PollinatorEntity);
        }
        assertFalse(sifters.isEmpty());
        // Squared distances are compared, so 24 * 24 = 576. The mob's own y is measured against y
        // 64, the player's height.
        for (Mob sifter : sifters) assertFalse(sifter.m_20275_(player.m_20185_(), 64.0D, player.m_20189_()) < 24.0D * 24.0D);
        player.m_146870_();
    }
}
