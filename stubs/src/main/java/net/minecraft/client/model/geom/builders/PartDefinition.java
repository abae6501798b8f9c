// Stand-in for the host (Minecraft 1.20.1): an unbaked part with its cubes, pose and children.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<float[]> f_171577_;
    private final PartPose f_171578_;
    private final Map<String, PartDefinition> f_171579_ = new LinkedHashMap<>();

    PartDefinition(List<float[]> cubes, PartPose pose) {
        this.f_171577_ = cubes;
        this.f_171578_ = pose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(List.copyOf(cubes.f_171475_), pose);
        f_171579_.put(name, child);
        return child;
    }

    /**
     * Nothing here uses the texture size; the game bakes cube UVs with it.
     */
    public ModelPart m_171583_(int textureWidth, int textureHeight) {
        Map<String, ModelPart> children = new LinkedHashMap<>();
        f_171579_.forEach((name, child) -> children.put(name, child.m_171583_(textureWidth, textureHeight)));
        ModelPart part = new ModelPart(f_171577_, children);
        part.m_171322_(f_171578_);
        return part;
    }
}
