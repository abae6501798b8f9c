// Stand-in for the host (Minecraft 1.20.1): a mesh with its texture size.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition f_171559_;
    private final int width;
    private final int height;

    private LayerDefinition(MeshDefinition mesh, int width, int height) {
        this.f_171559_ = mesh;
        this.width = width;
        this.height = height;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int width, int height) {
        return new LayerDefinition(mesh, width, height);
    }

    public ModelPart m_171564_() {
        return f_171559_.m_171576_().m_171583_(width, height);
    }
}
