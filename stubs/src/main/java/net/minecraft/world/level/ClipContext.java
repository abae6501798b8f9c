// Stand-in for the host (Minecraft 1.20.1): a ray from one point to another, through block colliders and, if asked, fluids.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    final Vec3 from;
    final Vec3 to;
    final Fluid fluid;

    /**
     * Block and entity are ignored; Minecraft's shapes use both.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }

    public enum Block {
        COLLIDER
    }

    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY
    }
}
