// Stand-in for the host (Minecraft 1.20.1): the fluid at one block, one state of its fluid.
package net.minecraft.world.level.material;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid fluid, ImmutableMap<Property<?>, Comparable<?>> values, MapCodec<FluidState> codec) {
        super(fluid, values, codec);
    }

    public Fluid m_76152_() {
        return f_61112_;
    }

    /** The water tag holds water, the lava tag lava; no other fluid tag is bound here. */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return tag.equals(FluidTags.f_13131_) ? f_61112_ == Fluids.f_76193_ : tag.equals(FluidTags.f_13132_) && f_61112_ == Fluids.f_76195_;
    }

    public boolean m_76170_() {
        return f_61112_.m_7444_(this);
    }

    public int m_76186_() {
        return f_61112_.m_7430_(this);
    }

    public float m_76182_() {
        return m_76186_() / 9.0F;
    }

    public float m_76155_(BlockGetter level, BlockPos pos) {
        return f_61112_.m_6098_(this, level, pos);
    }

    public BlockState m_76188_() {
        return f_61112_.m_5804_(this);
    }

    public boolean m_76178_() {
        return f_61112_ == Fluids.f_76191_;
    }
}
