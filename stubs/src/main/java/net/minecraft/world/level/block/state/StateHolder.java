// Stand-in for the host (Minecraft 1.20.1): one combination of property values; its neighbours differ in one value each.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O f_61112_;
    private final ImmutableMap<Property<?>, Comparable<?>> f_61111_;
    Map<Property<?>, Map<Comparable<?>, S>> f_61114_ = new HashMap<>();

    /**
     * The codec is dropped here, while Minecraft keeps it as the state's properties codec.
     */
    protected StateHolder(O owner, ImmutableMap<Property<?>, Comparable<?>> values, MapCodec<S> codec) {
        this.f_61112_ = owner;
        this.f_61111_ = values;
    }

    public boolean m_61138_(Property<?> property) {
        return f_61111_.containsKey(property);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = f_61111_.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + f_61112_);
        return property.m_61709_().cast(value);
    }

    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        Map<Comparable<?>, S> byValue = f_61114_.get(property);
        if (byValue == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + f_61112_);
        S state = byValue.get(value);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + f_61112_ + ", it is not an allowed value");
        return state;
    }

    public ImmutableMap<Property<?>, Comparable<?>> m_61148_() {
        return f_61111_;
    }

    @Override
    public String toString() {
        // This prints the map in braces with a comma and space between entries, while Minecraft
        // writes name=value pairs inside square brackets, joined by commas.
        return f_61112_ + (f_61111_.isEmpty() ? "" : f_61111_.toString());
    }
}
