package evvomex.thesift;

import java.io.IOException;
import java.io.UncheckedIOException;


import evvomex.thesift.advancement.BedrockAdvancement;
import evvomex.thesift.block.IchorCauldronBlock;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.client.RiftClientInitializer;
import evvomex.thesift.client.compat.SiftShaderCompat;
import evvomex.thesift.client.entity.AshWillowBoatRenderer;
import evvomex.thesift.client.entity.BlubRenderer;
import evvomex.thesift.client.entity.DarkSnifferRenderer;
import evvomex.thesift.client.entity.EchoGolemRenderer;
import evvomex.thesift.client.entity.MiniRiftRenderer;
import evvomex.thesift.client.entity.RiftRenderer;
import evvomex.thesift.client.entity.SingerRenderer;
import evvomex.thesift.client.entity.WillowBoatRenderer;
import evvomex.thesift.client.light.TheSiftDynamicLightsInitializer;
import evvomex.thesift.client.particle.IchorFluidParticle;
import evvomex.thesift.client.particle.IchorSurfaceParticle;
import evvomex.thesift.client.particle.SiftNoteParticle;
import evvomex.thesift.client.particle.SiftParallaxParticle;
import evvomex.thesift.client.particle.SingerSoundWaveParticle;
import evvomex.thesift.client.particle.SoulParticle;
import evvomex.thesift.client.particle.SoundWaveParticle;
import evvomex.thesift.client.particle.WillowLeafParticle;
import evvomex.thesift.client.render.SiftDimensionEffects;
import evvomex.thesift.client.render.SiftShaders;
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
import evvomex.thesift.worldgen.SiftLandmarkTracker;
import evvomex.thesift.worldgen.SiftPortalVegetation;
import evvomex.thesift.worldgen.SiftSculkBlobResidents;
import evvomex.thesift.worldgen.SiftSpawnBudget;
import evvomex.thesift.worldgen.SiftTerrainFeatureMemory;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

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
        ModFluids.register(modBus);
        SoulAbsorption.register(modBus);
        MapColorsPayload.register();
        MonarchFlightPayload.register();
        RiftLoadingPayload.register();
        SiftIntroReadyPayload.register();
        SiftSleepRules.register();
        // The fuels read the items, so they join once every item exists.
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(ModFuels::register));
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(ModDispensers::register));
        IchorBottleItem.registerInteractions();
        IchorCauldronBlock.INTERACTIONS.put(Items.f_42590_, IchorBottleItem::fillFromCauldron);
        ForgeEvents.ServerLifecycleEvents.SERVER_STARTED.register(SiftLandmarkTracker::initialize);
        ForgeEvents.ServerLifecycleEvents.SERVER_STARTED.register(SiftTerrainFeatureMemory::initialize);
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(SiftTerrainFeatureMemory::tick);
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(SiftPortalVegetation::tick);
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPING.register(SiftTerrainFeatureMemory::flush);
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> SiftTerrainFeatureMemory.clear());
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> SiftPortalVegetation.clear());
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(RiftLightCleanup::tick);
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> RiftLightCleanup.clear());
        ForgeEvents.ServerLifecycleEvents.SERVER_STARTED.register(server -> SiftPortalVariants.indexLegacyAbandoned(server.m_129880_(TheSiftDimension.LEVEL_KEY)));
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> SiftiteReturnEntity.clearDeliveryIndex());
        MinecraftForge.EVENT_BUS.addListener(SeedlingIdMigration::onMissingMappings);
        MinecraftForge.EVENT_BUS.addListener(AncientCitySoulshaleLoot::onLoad);
        MinecraftForge.EVENT_BUS.addListener((LivingKnockBackEvent event) -> event.setStrength((float) StalkerEntity.firstClawKnockbackStrength(event.getEntity(), event.getStrength())));
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(BedrockAdvancement::tick);
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(SiftCreatureSpawner::tick);
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(server -> SiftSculkBlobResidents.tick(server.m_129880_(TheSiftDimension.LEVEL_KEY)));
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> SiftCreatureSpawner.clear());
        ForgeEvents.ServerLifecycleEvents.SERVER_STOPPED.register(server -> SiftSpawnBudget.clear());
        if (FMLEnvironment.dist == Dist.CLIENT) joinClient(modBus);
    }

    /** The client's registrations and setup, until TheSiftClient (it waits on ModFluids and the entity renderers) takes them. */
    private static void joinClient(IEventBus modBus) {
        modBus.addListener((RegisterParticleProvidersEvent event) -> {
            event.registerSpriteSet(ModParticles.WILLOW_LEAF.get(), WillowLeafParticle.Provider::new);
            event.registerSpriteSet(ModParticles.ASH_WILLOW_LEAF.get(), WillowLeafParticle.Provider::new);
            event.registerSpriteSet(ModParticles.SIFT_PARALLAX.get(), SiftParallaxParticle.Provider::new);
            event.registerSpriteSet(ModParticles.SIFT_NOTE.get(), SiftNoteParticle.Provider::new);
            event.registerSpriteSet(ModParticles.SOUND_WAVE.get(), SoundWaveParticle.Provider::new);
            event.registerSpriteSet(ModParticles.SINGER_SOUND_WAVE.get(), SingerSoundWaveParticle.Provider::new);
            event.registerSpriteSet(ModParticles.CANYON_SOUL.get(), SoulParticle.RiseProvider::new);
            event.registerSpriteSet(ModParticles.SOUL_FRAGMENT.get(), SoulParticle.FragmentProvider::new);
            event.registerSpriteSet(ModParticles.ICHOR_SURFACE_MIST.get(), IchorSurfaceParticle.Provider::new);
            event.registerSpriteSet(ModParticles.ICHOR_BUBBLE.get(), IchorFluidParticle.BubbleProvider::new);
            event.registerSpriteSet(ModParticles.ICHOR_SPLASH.get(), IchorFluidParticle.SplashProvider::new);
            event.registerSpriteSet(ModParticles.ICHOR_RAIN_SPLASH.get(), IchorFluidParticle.RainSplashProvider::new);
        });
        modBus.addListener((EntityRenderersEvent.RegisterRenderers event) -> {
            event.registerEntityRenderer(ModEntities.SINGER, SingerRenderer::new);
            event.registerEntityRenderer(ModEntities.ECHO_GOLEM, EchoGolemRenderer::new);
            event.registerEntityRenderer(ModEntities.DARK_SNIFFER, DarkSnifferRenderer::new);
            event.registerEntityRenderer(ModEntities.BLUB, BlubRenderer::new);
            event.registerEntityRenderer(ModEntities.RIFT, RiftRenderer::new);
            event.registerEntityRenderer(ModEntities.MINI_RIFT, MiniRiftRenderer::new);
            event.registerEntityRenderer(ModEntities.SIFTITE_RETURN, ThrownItemRenderer::new);
            event.registerEntityRenderer(ModEntities.OVERGROWN_WILLOW_BOAT, context -> new WillowBoatRenderer(context, false));
            event.registerEntityRenderer(ModEntities.OVERGROWN_WILLOW_CHEST_BOAT, context -> new WillowBoatRenderer(context, true));
            event.registerEntityRenderer(ModEntities.ASH_WILLOW_BOAT, context -> new AshWillowBoatRenderer(context, false));
            event.registerEntityRenderer(ModEntities.ASH_WILLOW_CHEST_BOAT, context -> new AshWillowBoatRenderer(context, true));
        });
        modBus.addListener((RegisterDimensionSpecialEffectsEvent event) ->
                event.register(new ResourceLocation("the_sift", "the_sift"), new SiftDimensionEffects()));
        modBus.addListener((RegisterShadersEvent event) -> {
            try {
                SiftShaders.register(event);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        modBus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(() -> {
            SiftShaderCompat.initialize();
            RiftClientInitializer.initialize();
            TheSiftDynamicLightsInitializer.initialize();
        }));
    }
}
