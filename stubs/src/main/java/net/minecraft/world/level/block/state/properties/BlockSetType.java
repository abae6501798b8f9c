// Stand-in for the host (Minecraft 1.20.1): a set of sounds and rules for doors, trapdoors, plates and buttons.
package net.minecraft.world.level.block.state.properties;

public class BlockSetType {
    public BlockSetType(String name) {
    }

    /**
     * This registers nothing, while Minecraft adds the type to its set of values.
     */
    public static BlockSetType m_272115_(BlockSetType type) {
        return type;
    }
}
