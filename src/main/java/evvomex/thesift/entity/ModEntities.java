/*
 * Holds a public static field for every entity type and fills each one through
 * ModRegistration.defer. bootstrap queues each builder under the_sift's namespace, and the builder
 * is built only when the deferred supplier runs. The setter then stores the built type in its
 * field. Until then the fields are null, so the attribute and spawn-placement handlers, which read
 * them, depend on registration having happened first.
 */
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
import net.minecraft.world.entity.animal.Sheep;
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
    /**
     * Each field is null until its setter in bootstrap's deferred entry runs.
     */
    public static EntityType<BlubEntity> BLUB;
    public static EntityType<DarkSnifferEntity> DARK_SNIFFER;
    public static EntityType<EchoGolemEntity> ECHO_GOLEM;
    /**
     * MONARCH and MONARCH_ECHO share MonarchEntity and its size but register separate attributes.
     */
    public static EntityType<MonarchEntity> MONARCH;
    public static EntityType<MonarchEntity> MONARCH_ECHO;
    /**
     * Both Monarch projectile types use the same class; only the registered type tells them apart.
     */
    public static EntityType<MonarchProjectileEntity> MONARCH_SUMMON_PROJECTILE;
    public static EntityType<MonarchProjectileEntity> MONARCH_EXPLOSION_PROJECTILE;
    public static EntityType<ScavengerProjectileEntity> SCAVENGER_PROJECTILE;
    public static EntityType<PollinatorProjectileEntity> POLLINATOR_PROJECTILE;
    public static EntityType<NesterEntity> NESTER;
    public static EntityType<NuzzleEntity> NUZZLE;
    public static EntityType<PollinatorEntity> POLLINATOR;
    public static EntityType<ScavengerEntity> SCAVENGER;
    public static EntityType<SeedlingEntity> SEEDLING;
    public static EntityType<SingerEntity> SINGER;
    public static EntityType<SlabberEntity> SLABBER;
    public static EntityType<StalkerEntity> STALKER;
    public static EntityType<RiftEntity> RIFT;
    public static EntityType<MiniRiftEntity> MINI_RIFT;
    public static EntityType<SiftiteReturnEntity> SIFTITE_RETURN;
    public static EntityType<AshWillowBoat> ASH_WILLOW_BOAT;
    public static EntityType<AshWillowChestBoat> ASH_WILLOW_CHEST_BOAT;
    public static EntityType<OvergrownWillowBoat> OVERGROWN_WILLOW_BOAT;
    public static EntityType<OvergrownWillowChestBoat> OVERGROWN_WILLOW_CHEST_BOAT;

    private ModEntities() {}

    /**
     * Only queues entries; nothing is built or registered during this call.
     */
    public static void bootstrap() {
        // Built fire immune, as is monarch_echo; no other type here is.
        type("monarch", EntityType.Builder.m_20704_(MonarchEntity::new, MobCategory.MONSTER).m_20699_(MonarchEntity.WIDTH, MonarchEntity.HEIGHT).m_20719_(), t -> MONARCH = t);
        type("monarch_echo", EntityType.Builder.m_20704_(MonarchEntity::new, MobCategory.MONSTER).m_20699_(MonarchEntity.WIDTH, MonarchEntity.HEIGHT).m_20719_(), t -> MONARCH_ECHO = t);
        // The explicit type argument fixes the builder's type to MonarchProjectileEntity for the
        // constructor reference.
        type("monarch_summon_projectile", EntityType.Builder.<MonarchProjectileEntity>m_20704_(MonarchProjectileEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F), t -> MONARCH_SUMMON_PROJECTILE = t);
        type("monarch_explosion_projectile", EntityType.Builder.<MonarchProjectileEntity>m_20704_(MonarchProjectileEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F), t -> MONARCH_EXPLOSION_PROJECTILE = t);
        type("stalker", EntityType.Builder.m_20704_(StalkerEntity::new, MobCategory.MONSTER).m_20699_(StalkerEntity.WIDTH, StalkerEntity.HEIGHT), t -> STALKER = t);
        type("scavenger", EntityType.Builder.m_20704_(ScavengerEntity::new, MobCategory.MONSTER).m_20699_(ScavengerEntity.WIDTH, ScavengerEntity.HEIGHT), t -> SCAVENGER = t);
        type("scavenger_projectile", EntityType.Builder.<ScavengerProjectileEntity>m_20704_(ScavengerProjectileEntity::new, MobCategory.MISC).m_20699_(0.4F, 0.4F), t -> SCAVENGER_PROJECTILE = t);
        type("seedling", EntityType.Builder.m_20704_(SeedlingEntity::new, MobCategory.MONSTER).m_20699_(SeedlingEntity.WIDTH, SeedlingEntity.HEIGHT), t -> SEEDLING = t);
        type("nester", EntityType.Builder.m_20704_(NesterEntity::new, MobCategory.MONSTER).m_20699_(NesterEntity.WIDTH, NesterEntity.HEIGHT), t -> NESTER = t);
        type("pollinator", EntityType.Builder.m_20704_(PollinatorEntity::new, MobCategory.MONSTER).m_20699_(PollinatorEntity.WIDTH, PollinatorEntity.HEIGHT), t -> POLLINATOR = t);
        type("pollinator_projectile", EntityType.Builder.<PollinatorProjectileEntity>m_20704_(PollinatorProjectileEntity::new, MobCategory.MISC).m_20699_(0.35F, 0.35F), t -> POLLINATOR_PROJECTILE = t);
        type("slabber", EntityType.Builder.m_20704_(SlabberEntity::new, MobCategory.CREATURE).m_20699_(SlabberEntity.WIDTH, SlabberEntity.HEIGHT), t -> SLABBER = t);
        type("nuzzle", EntityType.Builder.m_20704_(NuzzleEntity::new, MobCategory.CREATURE).m_20699_(NuzzleEntity.WIDTH, NuzzleEntity.HEIGHT), t -> NUZZLE = t);
        // Sizes are width then height in blocks, so a blub's hit box is 0.6 by 0.6.
        type("blub", EntityType.Builder.m_20704_(BlubEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 0.6F), t -> BLUB = t);
        type("singer", EntityType.Builder.m_20704_(SingerEntity::new, MobCategory.CREATURE).m_20699_(0.9F, 1.6F), t -> SINGER = t);
        type("echo_golem", EntityType.Builder.m_20704_(EchoGolemEntity::new, MobCategory.CREATURE).m_20699_(1.2F, 2.5F), t -> ECHO_GOLEM = t);
        type("dark_sniffer", EntityType.Builder.m_20704_(DarkSnifferEntity::new, MobCategory.CREATURE).m_20699_(1.9F, 1.75F), t -> DARK_SNIFFER = t);
        // The 1 by 1 size sets only the entity's own box; the area that teleports players comes
        // from RiftEntity.getPortalBounds.
        type("rift", EntityType.Builder.m_20704_(RiftEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F), t -> RIFT = t);
        type("mini_rift", EntityType.Builder.m_20704_(MiniRiftEntity::new, MobCategory.MISC).m_20699_(0.8F, 0.8F), t -> MINI_RIFT = t);
        type("siftite_return", EntityType.Builder.m_20704_(SiftiteReturnEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F), t -> SIFTITE_RETURN = t);
        // All four boat types use the vanilla boat size of 1.375 by 0.5625.
        type("ash_willow_boat", EntityType.Builder.m_20704_(AshWillowBoat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F), t -> ASH_WILLOW_BOAT = t);
        type("ash_willow_chest_boat", EntityType.Builder.m_20704_(AshWillowChestBoat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F), t -> ASH_WILLOW_CHEST_BOAT = t);
        type("overgrown_willow_boat", EntityType.Builder.m_20704_(OvergrownWillowBoat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F), t -> OVERGROWN_WILLOW_BOAT = t);
        type("overgrown_willow_chest_boat", EntityType.Builder.m_20704_(OvergrownWillowChestBoat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F), t -> OVERGROWN_WILLOW_CHEST_BOAT = t);
    }

    /** Subscribed on the mod bus; the types are registered by then. */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Every living type needs an entry here; projectiles, rifts and boats are not living and
        // get none. Each builder is turned into a finished attribute map.
        event.put(MONARCH, MonarchEntity.createAttributes().m_22265_());
        // Same class as MONARCH, but its attributes come from createEchoAttributes.
        event.put(MONARCH_ECHO, MonarchEntity.createEchoAttributes().m_22265_());
        event.put(STALKER, StalkerEntity.createAttributes().m_22265_());
        event.put(SCAVENGER, ScavengerEntity.createAttributes().m_22265_());
        event.put(SEEDLING, SeedlingEntity.createAttributes().m_22265_());
        event.put(NESTER, NesterEntity.createAttributes().m_22265_());
        event.put(POLLINATOR, PollinatorEntity.createAttributes().m_22265_());
        event.put(SLABBER, SlabberEntity.createAttributes().m_22265_());
        // Nuzzle reuses the vanilla sheep attributes; the dark sniffer, below, reuses the vanilla
        // sniffer ones.
        event.put(NUZZLE, Sheep.m_29873_().m_22265_());
        event.put(BLUB, BlubEntity.createAttributes().m_22265_());
        event.put(SINGER, SingerEntity.createAttributes().m_22265_());
        event.put(ECHO_GOLEM, EchoGolemEntity.createAttributes().m_22265_());
        event.put(DARK_SNIFFER, Sniffer.m_271876_().m_22265_());
    }

    /** Subscribed on the mod bus, after the types are registered. */
    public static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // Only these nine types get natural spawn rules. All of them are placed on the ground at
        // the heightmap that ignores leaves, and REPLACE overrides any placement registered
        // earlier for the same type.
        event.register(STALKER, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, StalkerEntity::checkStalkerSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(SCAVENGER, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ScavengerEntity::checkScavengerSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(SEEDLING, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, SeedlingEntity::checkSeedlingSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(NESTER, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, NesterEntity::checkNesterSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(POLLINATOR, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, PollinatorEntity::checkPollinatorSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(DARK_SNIFFER, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, DarkSnifferEntity::checkDarkSnifferSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(SLABBER, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, SlabberEntity::checkSlabberSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(NUZZLE, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, NuzzleEntity::checkNuzzleSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
        // Blub has no check of its own and uses the generic mob spawn rule.
        event.register(BLUB, SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::m_217057_, SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    private static <T extends Entity> void type(String name, EntityType.Builder<T> builder, Consumer<EntityType<T>> setter) {
        // The ResourceLocation is the registry key and the string is the builder's id, so both
        // must name the same the_sift path. Because build runs inside the supplier, it happens at
        // registration time rather than during bootstrap.
        ModRegistration.defer(BuiltInRegistries.f_256780_, new ResourceLocation("the_sift", name), () -> builder.m_20712_("the_sift:" + name), setter);
    }
}
