// Stand-in for the host (Minecraft 1.20.1): an entity's attribute instances, made from its type's supplier, saved as a list.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes;

    public AttributeMap(AttributeSupplier supplier) {
        // Every instance is made now, so all are saved, whereas the host makes one when first
        // asked and saves only those.
        this.attributes = supplier.instances();
    }

    public AttributeInstance m_22146_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public ListTag m_22180_() {
        ListTag list = new ListTag();
        for (AttributeInstance instance : attributes.values()) list.add(instance.m_22136_());
        return list;
    }

    /** Each saved entry goes to the instance of the same name; unknown names are skipped. */
    public void m_22168_(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            attributes.forEach((attribute, instance) -> {
                if (attribute.id.equals(tag.m_128461_("Name"))) instance.m_22113_(tag);
            });
        }
    }
}
