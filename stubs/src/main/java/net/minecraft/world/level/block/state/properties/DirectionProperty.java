// Stand-in for the host (Minecraft 1.20.1): a direction property.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Direction... values) {
        super(name, Direction.class, java.util.List.of(values));
    }

    public static DirectionProperty m_156003_(String name, Direction... values) {
        return new DirectionProperty(name, values);
    }
}
