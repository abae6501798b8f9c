// Stand-in for the host (Minecraft 1.20.1): a spring's fluid, and the rock and holes around the block it fills; read
// from a configured feature's JSON (valid blocks as a list of ids).
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class SpringConfiguration implements FeatureConfiguration {
    public static final Codec<SpringConfiguration> f_68123_ = new Codec<>() {
        @Override
        public <T> DataResult<SpringConfiguration> parse(DynamicOps<T> ops, T input) {
            // Casts to a Gson object, so only JSON input is read; Minecraft's codec works through
            // any DynamicOps.
            JsonObject json = (JsonObject) input;
            JsonObject state = json.getAsJsonObject("state");
            FluidState fluid = BuiltInRegistries.f_257020_.m_7745_(new ResourceLocation(state.get("Name").getAsString())).m_76145_();
            for (Property<?> property : fluid.m_61148_().keySet())
                if (state.has("Properties") && state.getAsJsonObject("Properties").has(property.m_61708_()))
                    fluid = with(fluid, property, state.getAsJsonObject("Properties").get(property.m_61708_()).getAsString());
            List<Holder<Block>> valid = new ArrayList<>();
            for (JsonElement id : json.getAsJsonArray("valid_blocks"))
                valid.add(Holder.m_205709_(BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id.getAsString()))));
            // A missing requires_block_below, rock_count or hole_count throws here; Minecraft's
            // codec falls back to defaults for those three.
            return DataResult.success(new SpringConfiguration(fluid, json.get("requires_block_below").getAsBoolean(),
                    json.get("rock_count").getAsInt(), json.get("hole_count").getAsInt(), HolderSet.m_205800_(valid)));
        }
    };
    public final FluidState f_68124_;
    public final boolean f_68125_;
    public final int f_68126_;
    public final int f_68127_;
    public final HolderSet<Block> f_68128_;

    public SpringConfiguration(FluidState state, boolean requiresBlockBelow, int rockCount, int holeCount, HolderSet<Block> validBlocks) {
        this.f_68124_ = state;
        this.f_68125_ = requiresBlockBelow;
        this.f_68126_ = rockCount;
        this.f_68127_ = holeCount;
        this.f_68128_ = validBlocks;
    }

    private static <V extends Comparable<V>> FluidState with(FluidState state, Property<V> property, String value) {
        for (V candidate : property.m_6908_()) if (candidate.toString().equals(value)) return state.m_61124_(property, candidate);
        return state;
    }
}
