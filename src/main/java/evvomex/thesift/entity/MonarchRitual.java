/*
 * Checks and consumes a vertical altar: a SCULKFLOWER on ROYAL_SCULK, on a SOULSHALE_TOTEM, on a
 * SOUL_BLOCK, with the eight blocks around that base all holding ichor source fluid. trySummon
 * spawns a MonarchEntity at the base before touching any block, so a failed spawn leaves the altar
 * intact. After a spawn, the column is broken with block-break effects and the ichor ring is
 * drained, with particles.
 */
package evvomex.thesift.entity;

import evvomex.thesift.advancement.ModAdvancements;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.fluid.IchorWaterlogging;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class MonarchRitual {
    private MonarchRitual() {}

    public static boolean matches(ServerLevel level, BlockPos flower) {
        return level.m_8055_(flower).m_60713_(ModBlocks.SCULKFLOWER) && matchesPedestal(level, flower.m_7495_());
    }

    /**
     * Takes the ROYAL_SCULK position and checks one and two blocks below it before scanning the
     * ring around the lowest block.
     */
    public static boolean matchesPedestal(ServerLevel level, BlockPos royal) {
        BlockPos base = royal.m_6625_(2);
        if (!level.m_8055_(royal).m_60713_(ModBlocks.ROYAL_SCULK)
                || !level.m_8055_(royal.m_7495_()).m_60713_(ModBlocks.SOULSHALE_TOTEM)
                || !level.m_8055_(base).m_60713_(ModBlocks.SOUL_BLOCK)) return false;

        // The eight blocks around the base must all hold ichor source fluid
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x == 0 && z == 0) continue;
                BlockPos pos = base.m_7918_(x, 0, z);
                // An unloaded neighbour fails the check, as does ichor that is not a source.
                if (!level.m_46805_(pos) || !IchorWaterlogging.isIchor(level.m_6425_(pos).m_76152_())
                        || !level.m_6425_(pos).m_76170_()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean trySummon(ServerLevel level, BlockPos flower) {
        // Fails on peaceful or when the structure does not match.
        if (level.m_46791_() == Difficulty.PEACEFUL || !matches(level, flower)) return false;

        MonarchEntity monarch = ModEntities.MONARCH.m_20615_(level);
        if (monarch == null) return false;
        BlockPos base = flower.m_6625_(3);
        // Spawns centred on the SOUL_BLOCK, three below the flower, 0.05 above its floor.
        monarch.m_6034_(base.m_123341_() + 0.5, base.m_123342_() + 0.05, base.m_123343_() + 0.5);
        monarch.m_6710_(level.m_45930_(monarch, 64.0));
        if (!level.m_7967_(monarch)) return false;

        ModAdvancements.awardNearby(level, monarch.m_20182_(), 16.0, "the_sift/thats_the_guy_from_the_painting");

        // Break the pedestal column with block-break effects
        for (int y = 3; y >= 0; y--) {
            BlockPos pos = base.m_6630_(y);
            level.m_46796_(2001, pos, Block.m_49956_(level.m_8055_(pos)));
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x == 0 && z == 0) continue;
                BlockPos pos = base.m_7918_(x, 0, z);
                BlockState state = level.m_8055_(pos);
                // Ichorlogged blocks stay but lose their fluid; any other ring block is replaced
                // with air.
                level.m_7731_(pos, IchorWaterlogging.isIchorlogged(state)
                        ? IchorWaterlogging.setFluidlogged(state, false) : Blocks.f_50016_.m_49966_(), 3);
                level.m_8767_(ParticleTypes.f_123755_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                        pos.m_123343_() + 0.5, 8, 0.25, 0.25, 0.25, 0.025);
            }
        }
        level.m_8767_(ParticleTypes.f_235898_, monarch.m_20185_(), monarch.m_20186_() + 1.5,
                monarch.m_20189_(), 100, 1.4, 1.5, 1.4, 0.15);
        return true;
    }
}
