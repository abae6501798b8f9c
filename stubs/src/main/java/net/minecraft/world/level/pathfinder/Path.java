// Stand-in for the host (Minecraft 1.20.1): a path of nodes and the index of the next one.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Path {
    private final List<Node> nodes;
    private final boolean reached;
    private int nextNodeIndex;

    /**
     * The target is dropped here, whereas the game's path keeps it for its target getter.
     */
    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.reached = reached;
    }

    public Node m_77395_() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }

    public boolean m_77403_() {
        return reached;
    }

    public void m_77374_() {
        nextNodeIndex++;
    }

    public boolean m_77392_() {
        return nextNodeIndex >= nodes.size();
    }

    public int m_77398_() {
        return nodes.size();
    }

    public int m_77399_() {
        return nextNodeIndex;
    }

    public void m_77393_(int index) {
        nextNodeIndex = index;
    }

    /** A node's position for an entity: the block corner moved by half the entity's whole-block width. */
    public Vec3 m_77382_(Entity entity, int index) {
        Node node = nodes.get(index);
        double offset = (int) (entity.m_20205_() + 1.0F) * 0.5;
        return new Vec3(node.f_77271_ + offset, node.f_77272_, node.f_77273_ + offset);
    }

    public Vec3 m_77380_(Entity entity) {
        return m_77382_(entity, nextNodeIndex);
    }
}
