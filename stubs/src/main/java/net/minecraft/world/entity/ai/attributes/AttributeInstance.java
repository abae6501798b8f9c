// Stand-in for the host (Minecraft 1.20.1): one attribute of an entity; no modifiers are kept, so its value is its base,
// saved under the attribute's name.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.nbt.CompoundTag;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public CompoundTag m_22136_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", attribute.id);
        tag.m_128347_("Base", baseValue);
        return tag;
    }

    public void m_22113_(CompoundTag tag) {
        baseValue = tag.m_128459_("Base");
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22100_(double baseValue) {
        this.baseValue = baseValue;
    }

    public double m_22135_() {
        // Only the base here, whereas the host adds modifiers and clamps ranged attributes.
        return baseValue;
    }
}
