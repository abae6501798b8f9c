package evvomex.thesift.entity;

import net.minecraft.world.entity.EntityType;

/**
 * The mod's entity types.
 */
public final class ModEntities {
    public static EntityType<?> SEEDLING;

    private ModEntities() {}
}
