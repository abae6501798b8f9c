/*
 * Wires the mod together when Forge constructs it: registration hooks and setup work go on the mod
 * event bus, gameplay listeners on MinecraftForge.EVENT_BUS, and server start, tick, stopping and
 * stopped callbacks go through ForgeEvents. Nothing in the constructor does game work itself. Each
 * line hands a static method or lambda to a bus or queue, and that work runs later when the event
 * fires. The orderings that matter are that ModRegistration.onRegister listens before any
 * bootstrap queues entries, and that each per-server store is built on start, flushed while
 * stopping and cleared once stopped.
 */
package evvomex.thesift;

import evvomex.thesift.advancement.BedrockAdvancement;
import evvomex.thesift.block.IchorCauldronBlock;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.compat.SeedlingIdMigration;
import evvomex.thesift.enchantment.SoulAbsorption;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.SiftiteReturnEntity;
import evvomex.thesift.entity.StalkerEntity;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.item.BlubItems;
import evvomex.thesift.item.IchorBottleItem;
import evvomex.thesift.item.ModDispensers;
import evvomex.thesift.item.ModFuels;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.loot.AncientCitySoulshaleLoot;
import evvomex.thesift.map.SiftExplorationMaps;
import evvomex.thesift.network.MapColorsPayload;
import evvomex.thesift.network.MonarchFlightPayload;
import evvomex.thesift.network.RiftLoadingPayload;
import evvomex.thesift.network.SiftIntroReadyPayload;
import evvomex.thesift.painting.ModPaintings;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.platform.ForgeEvents;
import evvomex.thesift.platform.ModRegistration;
import evvomex.thesift.sound.ModSounds;
import evvomex.thesift.world.RiftLightCleanup;
import evvomex.thesift.world.SiftPortalVariants;
import evvomex.thesift.world.SiftSleepRules;
import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.ModWorldgen;
import evvomex.thesift.worldgen.SiftCreatureSpawner;
import evvomex.thesift.worldgen.SiftFlowerHabitat;
import evvomex.thesift.worldgen.SiftLandmarkTracker;
import evvomex.thesift.worldgen.SiftPortalVegetation;
import evvomex.thesift.worldgen.SiftSculkBlobResidents;
import evvomex.thesift.worldgen.SiftSpawnBudget;
import evvomex.thesift.worldgen.SiftTerrainFeatureMemory;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start: joins every registration, listener and channel that nothing else starts.
 */
@Mod("the_sift")
public final class TheSiftMod {
    /**
     * Shared logger named after the mod id, public and static so any class can reach it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("the_sift");

    public TheSiftMod() {
        // The mod bus carries registration and setup events, while game-time events are added to
        // MinecraftForge.EVENT_BUS further down.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Queued registrations run on each RegisterEvent, so every bootstrap must queue before it.
        modBus.addListener(ModRegistration::onRegister);
        // Blocks are queued first, and ModBlocks queues each block's own item only once that block
        // has been built.
        ModBlocks.bootstrap();
        ModItems.bootstrap();
        BlubItems.bootstrap();
        ModEntities.bootstrap();
        // Entity attributes and spawn placements arrive as their own mod-bus events, separate from
        // the RegisterEvent that builds the entity types.
        modBus.addListener(ModEntities::registerAttributes);
        modBus.addListener(ModEntities::registerSpawnPlacements);
        ModPaintings.bootstrap();
        SiftExplorationMaps.bootstrap();
        ModSounds.bootstrap();
        ModWorldgen.bootstrap();
        // Particles, fluids and SoulAbsorption attach to modBus directly instead of going through
        // ModRegistration's queue.
        ModParticles.PARTICLE_TYPES.register(modBus);
        ModFluids.register(modBus);
        SoulAbsorption.register(modBus);
        // The four payload types are registered during construction, before any connection exists
        // to exchange them.
        MapColorsPayload.register();
        MonarchFlightPayload.register();
        RiftLoadingPayload.register();
        SiftIntroReadyPayload.register();
        SiftSleepRules.register();
        // The fuels read the items, so they join once every item exists.
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(ModFuels::register));
        // Dispenser behaviours also wait for common setup, and enqueueWork runs them on the main
        // thread after the parallel setup dispatch.
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(ModDispensers::register));
        IchorBottleItem.registerInteractions();
        // Adds an entry keyed by Items.f_42590_ to the ichor cauldron's interaction table, so
        // using that item on the cauldron is handled by IchorBottleItem.fillFromCauldron.
        IchorCauldronBlock.INTERACTIONS.put(Items.f_42590_, IchorBottleItem::fillFromCauldron);
        // Per-server stores follow one server run: they are built on start,
        // SiftTerrainFeatureMemory is flushed in SERVER_STOPPING before the SERVER_STOPPED clear
        // empties it, and every clear keeps static state from reaching the next server started in
        // the same process.
        ForgeEvents.ServerLifecycleEvents.SERVER_STARTED.register(SiftLandmarkTracker::initialize);
        ForgeEvents.ServerLifecycleEvents.SERVER_STARTED.register(SiftTerrainFeatureMemory::initialize);
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(SiftTerrainFeatureMemory::tick);
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(SiftPortalVegetation::tick);
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPING.register(SiftTerrainFeatureMemory::flush);
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> SiftTerrainFeatureMemory.clear());
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> SiftPortalVegetation.clear());
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(RiftLightCleanup::tick);
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> RiftLightCleanup.clear());
        // Looks up the Sift level by TheSiftDimension.LEVEL_KEY once the server has started, and
        // passes it to the legacy portal index.
        ForgeEvents.ServerLifecycleEvents.SERVER_STARTED.register(server -> SiftPortalVariants.indexLegacyAbandoned(server.m_129880_(TheSiftDimension.LEVEL_KEY)));
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> SiftiteReturnEntity.clearDeliveryIndex());
        // Game-bus listeners follow: missing registry mappings, the loot-table load hook and a
        // knockback override.
        MinecraftForge.EVENT_BUS.addListener(SeedlingIdMigration::onMissingMappings);
        MinecraftForge.EVENT_BUS.addListener(AncientCitySoulshaleLoot::onLoad);
        // Every knockback event has its strength replaced by the value of
        // StalkerEntity.firstClawKnockbackStrength(entity, strength), narrowed to float for
        // setStrength, so that method alone decides when the strength passes through unchanged.
        MinecraftForge.EVENT_BUS.addListener((LivingKnockBackEvent event) -> event.setStrength((float) StalkerEntity.firstClawKnockbackStrength(event.getEntity(), event.getStrength())));
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(BedrockAdvancement::tick);
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(SiftCreatureSpawner::tick);
        // The Sift level is looked up by key on every server tick and handed to
        // SiftSculkBlobResidents.
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(server -> SiftSculkBlobResidents.tick(server.m_129880_(TheSiftDimension.LEVEL_KEY)));
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> SiftCreatureSpawner.clear());
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> SiftSpawnBudget.clear());
        // A loaded chunk is not always a LevelChunk, so only LevelChunk instances are surveyed and
        // any other chunk type is skipped.
        MinecraftForge.EVENT_BUS.addListener((ChunkEvent.Load event) -> { if (event.getChunk() instanceof LevelChunk chunk) SiftFlowerHabitat.survey(chunk); });
    }
}
