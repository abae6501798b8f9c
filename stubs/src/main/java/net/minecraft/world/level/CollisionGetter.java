// Stand-in for the host (Minecraft 1.20.1): block collisions against a box; other entities do not collide here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface CollisionGetter extends BlockGetter {
    WorldBorder m_6857_();

    default Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        BlockPos min = new BlockPos(Mth.m_14107_(box.f_82288_ - 1.0E-7) - 1, Mth.m_14107_(box.f_82289_ - 1.0E-7) - 1, Mth.m_14107_(box.f_82290_ - 1.0E-7) - 1);
        BlockPos max = new BlockPos(Mth.m_14107_(box.f_82291_ + 1.0E-7) + 1, Mth.m_14107_(box.f_82292_ + 1.0E-7) + 1, Mth.m_14107_(box.f_82293_ + 1.0E-7) + 1);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            // Shapes are read without the entity's context; Minecraft passes it, so
            // entity-dependent shapes can differ.
            VoxelShape shape = m_8055_(pos).m_60812_(this, pos).m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            if (shape.m_83299_().stream().anyMatch(box::m_82381_)) shapes.add(shape);
        }
        return shapes;
    }

    default boolean m_45786_(Entity entity) {
        return m_45756_(entity, entity.m_20191_());
    }

    default boolean m_45756_(Entity entity, AABB box) {
        return !m_186434_(entity, box).iterator().hasNext() && m_6857_().m_61935_(box);
    }
}
