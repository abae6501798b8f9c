// Stand-in for the host (Minecraft 1.20.1): a wood kind for signs and fence gates.
package net.minecraft.world.level.block.state.properties;

public class WoodType {
    public WoodType(String name, BlockSetType setType) {
    }

    /**
     * This registers nothing, while Minecraft adds the type to its map of wood types.
     */
    public static WoodType m_61844_(WoodType type) {
        return type;
    }
}
