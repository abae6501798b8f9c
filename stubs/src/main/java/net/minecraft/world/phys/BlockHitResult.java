// Stand-in for the host (Minecraft 1.20.1): a ray hit on a block.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
}
