package evvomex.thesift.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/**
 * The mod's entity types.
 */
public final class ModEntities {
    public static EntityType<? extends Mob> BLUB;
    public static EntityType<? extends Mob> DARK_SNIFFER;
    public static EntityType<? extends Mob> ECHO_GOLEM;
    public static EntityType<? extends Mob> NESTER;
    public static EntityType<? extends Mob> NUZZLE;
    public static EntityType<? extends Mob> POLLINATOR;
    public static EntityType<? extends Mob> SCAVENGER;
    public static EntityType<? extends Mob> SEEDLING;
    public static EntityType<? extends Mob> SINGER;
    public static EntityType<? extends Mob> SLABBER;
    public static EntityType<? extends Mob> STALKER;

    private ModEntities() {}
}
