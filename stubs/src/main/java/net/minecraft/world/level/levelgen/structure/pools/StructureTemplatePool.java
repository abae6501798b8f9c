// Stand-in for the host (Minecraft 1.20.1): a pool of jigsaw elements.
package net.minecraft.world.level.levelgen.structure.pools;

public class StructureTemplatePool {
    public enum Projection {
        TERRAIN_MATCHING,
        RIGID
    }
}
