/*
 * Client-side registration hooks on the mod event bus: spawn egg tints, shaders, the dimension's
 * special effects, entity and block-entity renderers, and particle providers. Client setup queues
 * a single task. It wires an update notifier into the per-tick Forge bus, registers item model
 * properties and runs three initializers. It then assigns block render layers, setting the
 * translucent ichor layers before a registry sweep gives the mod's plant, door, fence and sign
 * blocks a cutout layer.
 */
package evvomex.thesift.client;

import java.io.IOException;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.client.compat.SiftShaderCompat;
import evvomex.thesift.client.entity.AshWillowBoatRenderer;
import evvomex.thesift.client.entity.BlubRenderer;
import evvomex.thesift.client.entity.DarkSnifferRenderer;
import evvomex.thesift.client.entity.EchoGolemRenderer;
import evvomex.thesift.client.entity.MiniRiftRenderer;
import evvomex.thesift.client.entity.MonarchProjectileRenderer;
import evvomex.thesift.client.entity.MonarchRenderer;
import evvomex.thesift.client.entity.NesterRenderer;
import evvomex.thesift.client.entity.NuzzleRenderer;
import evvomex.thesift.client.entity.PollinatorProjectileRenderer;
import evvomex.thesift.client.entity.PollinatorRenderer;
import evvomex.thesift.client.entity.RiftRenderer;
import evvomex.thesift.client.entity.ScavengerProjectileRenderer;
import evvomex.thesift.client.entity.ScavengerRenderer;
import evvomex.thesift.client.entity.SeedlingRenderer;
import evvomex.thesift.client.entity.SingerRenderer;
import evvomex.thesift.client.entity.SlabberRenderer;
import evvomex.thesift.client.entity.StalkerRenderer;
import evvomex.thesift.client.entity.WillowBoatRenderer;
import evvomex.thesift.client.light.TheSiftDynamicLightsInitializer;
import evvomex.thesift.client.particle.IchorFluidParticle;
import evvomex.thesift.client.particle.IchorSoulParticle;
import evvomex.thesift.client.particle.IchorSurfaceParticle;
import evvomex.thesift.client.particle.PollinatorDroolParticle;
import evvomex.thesift.client.particle.SiftNoteParticle;
import evvomex.thesift.client.particle.SiftParallaxParticle;
import evvomex.thesift.client.particle.SingerSoundWaveParticle;
import evvomex.thesift.client.particle.SoulParticle;
import evvomex.thesift.client.particle.SoundWaveParticle;
import evvomex.thesift.client.particle.WillowLeafParticle;
import evvomex.thesift.client.render.IchorCauldronRenderer;
import evvomex.thesift.client.render.SiftDimensionEffects;
import evvomex.thesift.client.render.SiftPortalRenderer;
import evvomex.thesift.client.render.SiftShaders;
import evvomex.thesift.client.render.SonorousBeamRenderer;
import evvomex.thesift.client.update.SiftUpdateNotifier;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.fluid.ModFluids;
import evvomex.thesift.item.BlubItems;
import evvomex.thesift.item.ModItems;
import evvomex.thesift.particle.ModParticles;

import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CrossCollisionBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Bound to the mod bus, where Forge posts lifecycle and registration events; per-tick events go to
 * the Forge bus instead, which is why setup adds its tick listener there by hand.
 */
@Mod.EventBusSubscriber(modid = "the_sift", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TheSiftClient {
    @SubscribeEvent
    public static void itemColors(RegisterColorHandlersEvent.Item event) {
        // A white tint for every layer leaves the egg textures' own colours unchanged, since the
        // tint multiplies each pixel; one handler serves all eleven eggs.
        event.register((stack, layer) -> 0xFFFFFF,
                ModItems.SEEDLING_SPAWN_EGG,
                ModItems.NESTER_SPAWN_EGG,
                ModItems.SLABBER_SPAWN_EGG,
                ModItems.NUZZLE_SPAWN_EGG,
                ModItems.STALKER_SPAWN_EGG,
                ModItems.SCAVENGER_SPAWN_EGG,
                ModItems.POLLINATOR_SPAWN_EGG,
                BlubItems.BLUB_SPAWN_EGG,
                ModItems.ECHO_GOLEM_SPAWN_EGG,
                ModItems.DARK_SNIFFER_SPAWN_EGG,
                ModItems.SINGER_SPAWN_EGG);
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Client setup runs in parallel with other mods, so this work is queued to run on the main
        // thread, where item property and render layer tables can be changed without racing other
        // mods.
        event.enqueueWork(() -> {
            // Throws if no container has this mod id, which would stop setup before anything below
            // is registered.
            String modVersion = ModList.get().getModContainerById("the_sift")
                    .orElseThrow()
                    .getModInfo()
                    .getVersion()
                    .toString();
            // The notifier gets the game's version name, the loader name and this mod's version
            // string; it is created once and kept alive by the tick listener below.
            SiftUpdateNotifier updateNotifier = new SiftUpdateNotifier(SharedConstants.m_183709_().m_132493_(), "forge", modVersion);
            // The END check limits the notifier to one call per client tick, after the tick's
            // work, instead of one per phase.
            MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent tick) -> {
                if (tick.phase == TickEvent.Phase.END) {
                    updateNotifier.tick(Minecraft.m_91087_());
                }
            });

            // The sifter cap reuses the vanilla item's trim_type predicate.
            ResourceLocation trimTypeProperty = new ResourceLocation("minecraft", "trim_type");
            // Looked up once at setup; the lambda below forwards every argument, so the cap's
            // models pick trim overrides the same way the vanilla item's do.
            ItemPropertyFunction trimTypePredicate = ItemProperties.m_117829_(Items.f_42407_, trimTypeProperty);
            ItemProperties.register(ModItems.SIFTER_CAP, trimTypeProperty,
                    (stack, level, entity, seed) -> trimTypePredicate.m_141951_(stack, level, entity, seed));
            // Reports 1 once damage reaches one below max damage, so the last point of durability
            // already counts as broken: with max damage 432, damage 431 or 432 gives 1, and 430
            // gives 0.
            ItemProperties.register(ModItems.MONARCH_ELYTRA, new ResourceLocation("minecraft", "broken"),
                    (stack, level, entity, seed) -> stack.m_41773_() >= stack.m_41776_() - 1 ? 1.0F : 0.0F);
            SiftShaderCompat.initialize();
            RiftClientInitializer.initialize();
            TheSiftDynamicLightsInitializer.initialize();
            // Both still and flowing ichor are set, or one of the two would keep the default layer
            // while the other blends.
            ItemBlockRenderTypes.setRenderLayer(ModFluids.ICHOR.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.FLOWING_ICHOR.get(), RenderType.m_110466_());
            // Glass and pane get their layer here, before the sweep, and the sweep skips the pane,
            // so this translucent setting is not overwritten.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ICHOR_GLASS, RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ICHOR_GLASS_PANE, RenderType.m_110466_());
            // Cutout layer for the mod's plants, doors, trapdoors, fences, panes and signs; the ichor glass pane stays translucent.
            for (Block block : BuiltInRegistries.f_256975_) {
                // Matches only blocks whose registry id has the the_sift namespace; the explicit
                // exclusion keeps the ichor glass pane on the translucent layer set above even if
                // it is one of these types.
                if (BuiltInRegistries.f_256975_.m_7981_(block).m_135827_().equals("the_sift")
                        && block != ModBlocks.ICHOR_GLASS_PANE
                        && (block instanceof BushBlock || block instanceof VineBlock
                        || block instanceof LeavesBlock || block instanceof DoorBlock
                        || block instanceof TrapDoorBlock || block instanceof CrossCollisionBlock
                        || block instanceof SignBlock)) {
                    ItemBlockRenderTypes.setRenderLayer(block, RenderType.m_110457_());
                }
            }
            // Drives a model override on the block's item: 1 only when the stack's BlockStateTag
            // holds mode "note", and 0 when the tag is absent or holds any other mode; calling
            // equals on the literal keeps a null value from throwing.
            ItemProperties.register(ModBlocks.SONOROUS_DEEPSLATE.m_5456_(), new ResourceLocation("the_sift", "mode"),
                    (stack, level, entity, seed) -> {
                        CompoundTag state = stack.m_41737_("BlockStateTag");
                        return state != null && "note".equals(state.m_128461_("mode")) ? 1.0F : 0.0F;
                    });
        });
    }

    @SubscribeEvent
    public static void shaders(RegisterShadersEvent event) throws IOException {
        // Any IOException from loading the shader resources propagates to the event bus rather
        // than being handled here.
        SiftShaders.register(event);
    }

    @SubscribeEvent
    public static void effects(RegisterDimensionSpecialEffectsEvent event) {
        // Keyed the_sift:the_sift; a dimension type whose effects id uses this key renders with
        // these effects.
        event.register(new ResourceLocation("the_sift", "the_sift"), new SiftDimensionEffects());
    }

    /**
     * Each registration supplies a factory that Forge calls with the renderer context to build
     * that type's renderer.
     */
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.SINGER, SingerRenderer::new);
        event.registerEntityRenderer(ModEntities.ECHO_GOLEM, EchoGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.DARK_SNIFFER, DarkSnifferRenderer::new);
        event.registerEntityRenderer(ModEntities.BLUB, BlubRenderer::new);
        event.registerEntityRenderer(ModEntities.SEEDLING, SeedlingRenderer::new);
        event.registerEntityRenderer(ModEntities.NESTER, NesterRenderer::new);
        event.registerEntityRenderer(ModEntities.SLABBER, SlabberRenderer::new);
        event.registerEntityRenderer(ModEntities.NUZZLE, NuzzleRenderer::new);
        event.registerEntityRenderer(ModEntities.STALKER, StalkerRenderer::new);
        event.registerEntityRenderer(ModEntities.SCAVENGER, ScavengerRenderer::new);
        event.registerEntityRenderer(ModEntities.SCAVENGER_PROJECTILE, ScavengerProjectileRenderer::new);
        // Variants share a renderer class and differ by one flag: the echo passes true where the
        // monarch passes false, the summon projectile true where the explosion projectile passes
        // false, and chest boats true where plain boats pass false.
        event.registerEntityRenderer(ModEntities.MONARCH, context -> new MonarchRenderer(context, false));
        event.registerEntityRenderer(ModEntities.MONARCH_ECHO, context -> new MonarchRenderer(context, true));
        event.registerEntityRenderer(ModEntities.MONARCH_SUMMON_PROJECTILE, context -> new MonarchProjectileRenderer(context, true));
        event.registerEntityRenderer(ModEntities.MONARCH_EXPLOSION_PROJECTILE, context -> new MonarchProjectileRenderer(context, false));
        event.registerEntityRenderer(ModEntities.POLLINATOR, PollinatorRenderer::new);
        event.registerEntityRenderer(ModEntities.POLLINATOR_PROJECTILE, PollinatorProjectileRenderer::new);
        event.registerEntityRenderer(ModEntities.RIFT, RiftRenderer::new);
        event.registerEntityRenderer(ModEntities.MINI_RIFT, MiniRiftRenderer::new);
        // Reuses vanilla's thrown-item renderer, so this entity draws as a flat item sprite.
        event.registerEntityRenderer(ModEntities.SIFTITE_RETURN, ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.OVERGROWN_WILLOW_BOAT, context -> new WillowBoatRenderer(context, false));
        event.registerEntityRenderer(ModEntities.ASH_WILLOW_BOAT, context -> new AshWillowBoatRenderer(context, false));
        event.registerEntityRenderer(ModEntities.OVERGROWN_WILLOW_CHEST_BOAT, context -> new WillowBoatRenderer(context, true));
        event.registerEntityRenderer(ModEntities.ASH_WILLOW_CHEST_BOAT, context -> new AshWillowBoatRenderer(context, true));
        // Block-entity renderers are keyed by block-entity type, not by block.
        event.registerBlockEntityRenderer(ModBlocks.SIFT_PORTAL_BLOCK_ENTITY, SiftPortalRenderer::new);
        event.registerBlockEntityRenderer(ModBlocks.ICHOR_CAULDRON_BLOCK_ENTITY, IchorCauldronRenderer::new);
        event.registerBlockEntityRenderer(ModBlocks.SONOROUS_DEEPSLATE_BLOCK_ENTITY, SonorousBeamRenderer::new);
    }

    @SubscribeEvent
    public static void particles(RegisterParticleProvidersEvent event) {
        // Each provider receives the sprite set loaded for its own particle type, so types that
        // share a provider class, like the two willow leaves, behave alike but draw their own
        // sprites.
        event.registerSpriteSet(ModParticles.ICHOR_SOUL_SURFACE.get(), IchorSoulParticle.SurfaceProvider::new);
        event.registerSpriteSet(ModParticles.ICHOR_SOUL_RISING.get(), IchorSoulParticle.RisingProvider::new);
        event.registerSpriteSet(ModParticles.ICHOR_SOUL_BODY.get(), IchorSoulParticle.BodyProvider::new);
        event.registerSpriteSet(ModParticles.POLLINATOR_DROOL.get(), PollinatorDroolParticle.Provider::new);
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
    }
}
