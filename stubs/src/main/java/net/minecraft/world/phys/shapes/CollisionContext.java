// Stand-in for the host (Minecraft 1.20.1): who asks for a shape; the stand-in answers the same for everyone.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext m_82749_() {
        // Builds a new context on each call; Minecraft returns one shared instance.
        return new CollisionContext() {
        };
    }
}
