// Stand-in for the host (Minecraft 1.20.1): a block view that also answers shading and tint.
package net.minecraft.world.level;

import net.minecraft.core.Direction;

public interface BlockAndTintGetter extends BlockGetter {
    float m_7717_(Direction direction, boolean shade);
}
