// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.client.model.geom.builders;

import java.util.List;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition f_171574_ = new PartDefinition(List.of(), PartPose.f_171404_);

    public PartDefinition m_171576_() {
        return f_171574_;
    }
}
