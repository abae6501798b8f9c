package evvomex.thesift.entity;

import java.util.function.Consumer;

import evvomex.thesift.platform.ModRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;

/**
 * The mod's entity types, filled on Forge's RegisterEvent; their attributes go on Forge's
 * attribute-creation event and their spawn rules on its spawn placement event. The types without a factory here are filled as their entity classes
 * come into the build.
 */
public final class ModEntities {
    public static EntityType<BlubEntity> BLUB;
    public static EntityType<DarkSnifferEntity> DARK_SNIFFER;
    public static EntityType<EchoGolemEntity> ECHO_GOLEM;
    public static EntityType<? extends Mob> NESTER;
    public static EntityType<? extends Mob> NUZZLE;
    public static EntityType<? extends Mob> POLLINATOR;
    public static EntityType<? extends Mob> SCAVENGER;
    public static EntityType<? extends Mob> SEEDLING;
    public static EntityType<SingerEntity> SINGER;
    public static EntityType<? extends Mob> SLABBER;
    public static EntityType<? extends Mob> STALKER;
    public static EntityType<RiftEntity> RIFT;
    public static EntityType<MiniRiftEntity> MINI_RIFT;
    public static EntityType<SiftiteReturnEntity> SIFTITE_RETURN;
    public static EntityType<AshWillowBoat> ASH_WILLOW_BOAT;
    public static EntityType<AshWillowChestBoat> ASH_WILLOW_CHEST_BOAT;
    public static EntityType<OvergrownWillowBoat> OVERGROWN_WILLOW_BOAT;
    public static EntityType<OvergrownWillowChestBoat> OVERGROWN_WILLOW_CHEST_BOAT;

    private ModEntities() {}

    public static void bootstrap() {
        type("blub", EntityType.Builder.m_20704_(BlubEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 0.6F), t -> BLUB = t);
        type("singer", EntityType.Builder.m_20704_(SingerEntity::new, MobCategory.CREATURE).m_20699_(0.9F, 1.6F), t -> SINGER = t);
        type("echo_golem", EntityType.Builder.m_20704_(EchoGolemEntity::new, MobCategory.CREATURE).m_20699_(1.2F, 2.5F), t -> ECHO_GOLEM = t);
        type("dark_sniffer", EntityType.Builder.m_20704_(DarkSnifferEntity::new, MobCategory.CREATURE).m_20699_(1.9F, 1.75F), t -> DARK_SNIFFER = t);
        type("rift", EntityType.Builder.m_20704_(RiftEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F), t -> RIFT = t);
        type("mini_rift", EntityType.Builder.m_20704_(MiniRiftEntity::new, MobCategory.MISC).m_20699_(0.8F, 0.8F), t -> MINI_RIFT = t);
        type("siftite_return", EntityType.Builder.m_20704_(SiftiteReturnEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F), t -> SIFTITE_RETURN = t);
        type("ash_willow_boat", EntityType.Builder.m_20704_(AshWillowBoat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F), t -> ASH_WILLOW_BOAT = t);
        type("ash_willow_chest_boat", EntityType.Builder.m_20704_(AshWillowChestBoat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F), t -> ASH_WILLOW_CHEST_BOAT = t);
        type("overgrown_willow_boat", EntityType.Builder.m_20704_(OvergrownWillowBoat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F), t -> OVERGROWN_WILLOW_BOAT = t);
        type("overgrown_willow_chest_boat", EntityType.Builder.m_20704_(OvergrownWillowChestBoat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F), t -> OVERGROWN_WILLOW_CHEST_BOAT = t);
    }

    /** Subscribed on the mod bus; the types are registered by then. */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(BLUB, BlubEntity.createAttributes().m_22265_());
        event.put(SINGER, SingerEntity.createAttributes().m_22265_());
        event.put(ECHO_GOLEM, EchoGolemEntity.createAttributes().m_22265_());
        event.put(DARK_SNIFFER, Sniffer.m_271876_().m_22265_());
    }

    /** Subscribed on the mod bus, after the types are registered. */
    public static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        event.register(BLUB, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::m_217057_, SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    private static <T extends Entity> void type(String name, EntityType.Builder<T> builder, Consumer<EntityType<T>> setter) {
        ModRegistration.defer(BuiltInRegistries.f_256780_, new ResourceLocation("the_sift", name), () -> builder.m_20712_("the_sift:" + name), setter);
    }
}
