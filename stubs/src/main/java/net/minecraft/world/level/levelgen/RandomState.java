// Stand-in for the host (Minecraft 1.20.1): the noises of a level's generator; not rebuilt.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
