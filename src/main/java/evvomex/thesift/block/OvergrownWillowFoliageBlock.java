/*
 * A leaves block that sometimes spawns leaf particles just below itself, with the chance fixed per
 * instance. The ASH_WILLOW_FOLIAGE instance uses the ash willow leaf particle, and every other
 * instance uses the plain willow leaf particle.
 */
package evvomex.thesift.block;

import evvomex.thesift.particle.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class OvergrownWillowFoliageBlock extends LeavesBlock {
    /**
     * Compared against a random float in [0,1) on each call, so 0 never spawns a particle and 1
     * always passes the roll.
     */
    private final float particleChance;

    public OvergrownWillowFoliageBlock(float particleChance, BlockBehaviour.Properties properties) {
        super(properties);
        this.particleChance = particleChance;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);
        // The roll comes after the parent's own handling. A particle spawns only when the check on
        // the block below is false.
        if (random.m_188501_() < this.particleChance && !level.m_8055_(pos.m_7495_()).m_60838_(level, pos.m_7495_())) {
            // Placed at a random x and z within the block, 0.05 below its bottom face, with zero
            // velocity.
            level.m_7106_(
                    this == ModBlocks.ASH_WILLOW_FOLIAGE ? ModParticles.ASH_WILLOW_LEAF.get()
                            : ModParticles.WILLOW_LEAF.get(),
                    pos.m_123341_() + random.m_188500_(),
                    pos.m_123342_() - 0.05D,
                    pos.m_123343_() + random.m_188500_(),
                    0.0D,
                    0.0D,
                    0.0D);
        }
    }
}
