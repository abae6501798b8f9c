// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * Only the slot method exists here.
 */
public interface Equipable {
    EquipmentSlot m_40402_();
}
