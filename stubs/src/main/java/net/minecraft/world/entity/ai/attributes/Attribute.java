// Stand-in for the host (Minecraft 1.20.1): an entity attribute, with its save name and default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    /**
     * The host saves an attribute under its registry name, not under a constructor string.
     */
    final String id;
    private final double defaultValue;

    protected Attribute(String id, double defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public double m_22082_() {
        return defaultValue;
    }
}
