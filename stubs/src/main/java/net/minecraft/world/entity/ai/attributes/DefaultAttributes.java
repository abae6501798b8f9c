// Stand-in for the host (Minecraft 1.20.1, with Forge's additions): each living type's attributes, as the attribute creation
// event gave them; the vanilla types the stand-in makes get a living entity's defaults.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new LinkedHashMap<>();

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        // The host has no such fallback and gives null for a type it lacks.
        return SUPPLIERS.getOrDefault(type, LivingEntity.m_21183_().m_22265_());
    }
}
