/*
 * Picks soulshale or siftslate for a position by blending two SiftOrganicNoise samples in rotated,
 * stretched coordinates, so the result depends only on position and seed.
 */
package evvomex.thesift.worldgen;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class CorruptedSiftStone {
    private CorruptedSiftStone() {
    }

    public static BlockState at(BlockPos p, long seed) {
        double x = p.m_123341_();
        double y = p.m_123342_();
        double z = p.m_123343_();
        // The x/z axes are rotated by 30 degrees (0.8660254, 0.5) and tilted by y, which breaks
        // axis-aligned banding.
        double u = (x * 0.8660254D + z * 0.5D) / 10.5D;
        double v = (y + x * 0.19D - z * 0.13D) / 8.5D;
        double w = (z * 0.8660254D - x * 0.5D + y * 0.17D) / 10.5D;
        double base = SiftOrganicNoise.sample(seed, u, v, w);
        double bands = SiftOrganicNoise.sample(seed ^ 0x53544f4e454c4f42L,
                u * 2.17D + 31.0D, v * 2.17D - 17.0D, w * 2.17D + 11.0D);
        // The base and band samples are mixed 78 to 22; a value below 0.089 gives soulshale.
        double value = base * 0.78D + bands * 0.22D;
        return (value < 0.089D ? ModBlocks.SOULSHALE : ModBlocks.SIFTSLATE).m_49966_();
    }
}
