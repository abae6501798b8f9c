// Stand-in for the host (Minecraft 1.20.1): a noise generator's settings; the default block is kept.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public record NoiseGeneratorSettings(BlockState f_64440_) {
}
