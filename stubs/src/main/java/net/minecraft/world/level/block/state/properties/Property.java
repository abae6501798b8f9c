// Stand-in for the host (Minecraft 1.20.1): a named block state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String m_61708_() {
        return name;
    }

    public Class<T> m_61709_() {
        return clazz;
    }

    public abstract Collection<T> m_6908_();

    @Override
    public boolean equals(Object other) {
        return other instanceof Property<?> property && property.name.equals(name) && property.clazz == clazz && property.m_6908_().equals(m_6908_());
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + clazz.hashCode();
    }

    @Override
    public String toString() {
        // Only the name is given here, while Minecraft prints a helper string with the name, class
        // and values.
        return name;
    }
}
