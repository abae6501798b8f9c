// Stand-in for the host (Minecraft 1.20.1): an entity's box size.
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float f_20378_;

    public EntityDimensions(float width, float height, boolean fixed) {
        // Width and fixed are dropped here, while Minecraft keeps both.
        this.f_20378_ = height;
    }
}
