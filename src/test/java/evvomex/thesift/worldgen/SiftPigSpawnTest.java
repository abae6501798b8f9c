/*
 * Checks the pig spawn rule at one position with a random seeded with 0. In the Sift, NATURAL and
 * CHUNK_GENERATION spawns are refused while STRUCTURE spawns pass, and in the overworld NATURAL
 * spawns still pass. Together these show the refusal is limited to the Sift and to those two spawn
 * types.
 */
package evvomex.thesift.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.TestLaunch;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;

import org.junit.jupiter.api.Test;

class SiftPigSpawnTest {
    @Test
    void theSiftRefusesNaturalPigsOnly() {
        RandomSource random = RandomSource.m_216335_(0L);
        BlockPos pos = new BlockPos(0, 70, 0);
        // Natural spawning is refused in the Sift.
        assertFalse(SpawnPlacements.m_217074_(EntityType.f_20510_, SiftTerrain.LEVEL, MobSpawnType.NATURAL, pos, random));
        assertFalse(SpawnPlacements.m_217074_(EntityType.f_20510_, SiftTerrain.LEVEL, MobSpawnType.CHUNK_GENERATION, pos, random));
        // A structure spawn at the same spot is allowed, so the refusal depends on the spawn type,
        // not on the position.
        assertTrue(SpawnPlacements.m_217074_(EntityType.f_20510_, SiftTerrain.LEVEL, MobSpawnType.STRUCTURE, pos, random));
        // The same natural spawn in the overworld is allowed, so the rule applies only to the
        // Sift.
        assertTrue(SpawnPlacements.m_217074_(EntityType.f_20510_, TestLaunch.LAUNCHER.server.m_129783_(), MobSpawnType.NATURAL, pos, random));
    }
}
