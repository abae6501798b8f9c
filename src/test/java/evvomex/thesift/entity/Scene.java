/*
 * Gives a test a 25 by 25 stone floor one block below (x, 64, z) and a fresh ServerPlayer standing
 * on it, placed through the server's player list. add then sets an entity at an offset from the
 * centre of that floor.
 */
package evvomex.thesift.entity;

import evvomex.thesift.TestLaunch;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

/** A stone floor somewhere of its own, with a player of its own standing on it. */
final class Scene {
    final ServerLevel level;
    final BlockPos centre;
    final ServerPlayer player;

    Scene(ServerLevel level, int x, int z) {
        this.level = level;
        this.centre = new BlockPos(x, 64, z);
        // The floor runs from -12 to +12 on each axis at y 63, so anything placed within 12 blocks
        // of the centre has solid ground under it.
        for (BlockPos pos : BlockPos.m_121940_(centre.m_7918_(-12, -1, -12), centre.m_7918_(12, -1, 12))) level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        player = new ServerPlayer(TestLaunch.LAUNCHER.server, level);
        TestLaunch.LAUNCHER.server.m_6846_().placeNewPlayer(player);
        // The player is set in the middle of the centre block at y 64, directly on the floor.
        player.m_6034_(x + 0.5D, 64.0D, z + 0.5D);
        player.m_6853_(true);
    }

    <T extends net.minecraft.world.entity.Entity> T add(T entity, double dx, double dz) {
        // dx and dz are offsets from the middle (+0.5) of the centre block, at floor level y 64.
        // The entity is returned with its own type, so callers can keep a typed reference.
        entity.m_6034_(centre.m_123341_() + 0.5D + dx, 64.0D, centre.m_123343_() + 0.5D + dz);
        entity.m_6853_(true);
        level.m_7967_(entity);
        return entity;
    }
}
