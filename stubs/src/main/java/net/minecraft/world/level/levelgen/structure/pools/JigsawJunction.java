// Stand-in for the host (Minecraft 1.20.1): where two jigsaw pieces meet.
package net.minecraft.world.level.levelgen.structure.pools;

/**
 * No fields are held here, unlike the game's junction, which keeps the source position, its ground
 * height, a Y delta and a projection.
 */
public class JigsawJunction {
}
