package evvomex.thesift;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.compat.SeedlingIdMigration;
import evvomex.thesift.enchantment.SoulAbsorption;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.SiftiteReturnEntity;
import evvomex.thesift.item.BlubItems;
import evvomex.thesift.item.ModItems;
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
import evvomex.thesift.world.SiftSleepRules;
import evvomex.thesift.worldgen.ModWorldgen;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start: joins every registration, listener and channel that nothing else starts.
 */
@Mod("the_sift")
public final class TheSiftMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("the_sift");

    public TheSiftMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Queued registrations run on each RegisterEvent, so every bootstrap must queue before it.
        modBus.addListener(ModRegistration::onRegister);
        ModBlocks.bootstrap();
        ModItems.bootstrap();
        BlubItems.bootstrap();
        ModEntities.bootstrap();
        modBus.addListener(ModEntities::registerAttributes);
        modBus.addListener(ModEntities::registerSpawnPlacements);
        ModPaintings.bootstrap();
        SiftExplorationMaps.bootstrap();
        ModSounds.bootstrap();
        ModWorldgen.bootstrap();
        ModParticles.PARTICLE_TYPES.register(modBus);
        SoulAbsorption.register(modBus);
        MapColorsPayload.register();
        MonarchFlightPayload.register();
        RiftLoadingPayload.register();
        SiftIntroReadyPayload.register();
        SiftSleepRules.register();
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> SiftiteReturnEntity.clearDeliveryIndex());
        MinecraftForge.EVENT_BUS.addListener(SeedlingIdMigration::onMissingMappings);
    }
}
