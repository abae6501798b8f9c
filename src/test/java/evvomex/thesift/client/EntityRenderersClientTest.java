/*
 * Tests the mod's entity rendering inside a running client shared through ClientTestLaunch.CLIENT.
 * One test checks that every entity type registered under the "the_sift" namespace resolves to its
 * expected renderer class. The others render single entities through drawn(), which counts the
 * vertices sent to each requested render type, and assert which types appear or whether anything
 * is drawn at all. Tests that need server-side state spawn entities in the server level for the
 * client's dimension and tick so the client copy catches up. Most then discard what they spawned
 * so later tests start without them.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.client.entity.AshWillowBoatRenderer;
import evvomex.thesift.client.entity.BlubRenderer;
import evvomex.thesift.client.entity.DarkSnifferRenderer;
import evvomex.thesift.client.entity.EchoGolemRenderer;
import evvomex.thesift.client.entity.MiniRiftRenderer;
import evvomex.thesift.client.entity.MonarchProjectileRenderer;
import evvomex.thesift.client.entity.MonarchRenderer;
import evvomex.thesift.client.entity.NesterRenderer;
import evvomex.thesift.client.entity.NuzzleRenderer;
import evvomex.thesift.client.entity.NuzzleWoolColor;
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
import evvomex.thesift.entity.EchoGolemEntity;
import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.NuzzleEntity;
import evvomex.thesift.entity.RiftEntity;
import evvomex.thesift.entity.SingerEntity;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class EntityRenderersClientTest {
    @Test
    void everyEntityTypeHasItsRenderer() {
        EntityRenderDispatcher dispatcher = ClientTestLaunch.CLIENT.client.m_91290_();
        // Map.ofEntries rejects duplicate keys, so each entity type is listed once, while several
        // types share a renderer class: both willow boat pairs, the monarch and its echo, and the
        // two monarch projectiles.
        Map<EntityType<?>, Class<?>> renderers = Map.ofEntries(Map.entry(ModEntities.SINGER, SingerRenderer.class),
                Map.entry(ModEntities.ECHO_GOLEM, EchoGolemRenderer.class), Map.entry(ModEntities.DARK_SNIFFER, DarkSnifferRenderer.class),
                Map.entry(ModEntities.BLUB, BlubRenderer.class), Map.entry(ModEntities.RIFT, RiftRenderer.class),
                Map.entry(ModEntities.MINI_RIFT, MiniRiftRenderer.class), Map.entry(ModEntities.SIFTITE_RETURN, ThrownItemRenderer.class),
                Map.entry(ModEntities.OVERGROWN_WILLOW_BOAT, WillowBoatRenderer.class), Map.entry(ModEntities.OVERGROWN_WILLOW_CHEST_BOAT, WillowBoatRenderer.class),
                Map.entry(ModEntities.ASH_WILLOW_BOAT, AshWillowBoatRenderer.class), Map.entry(ModEntities.ASH_WILLOW_CHEST_BOAT, AshWillowBoatRenderer.class),
                Map.entry(ModEntities.MONARCH, MonarchRenderer.class), Map.entry(ModEntities.MONARCH_ECHO, MonarchRenderer.class),
                Map.entry(ModEntities.MONARCH_SUMMON_PROJECTILE, MonarchProjectileRenderer.class), Map.entry(ModEntities.MONARCH_EXPLOSION_PROJECTILE, MonarchProjectileRenderer.class),
                Map.entry(ModEntities.STALKER, StalkerRenderer.class), Map.entry(ModEntities.SCAVENGER, ScavengerRenderer.class),
                Map.entry(ModEntities.SCAVENGER_PROJECTILE, ScavengerProjectileRenderer.class), Map.entry(ModEntities.SEEDLING, SeedlingRenderer.class),
                Map.entry(ModEntities.NESTER, NesterRenderer.class), Map.entry(ModEntities.POLLINATOR, PollinatorRenderer.class),
                Map.entry(ModEntities.POLLINATOR_PROJECTILE, PollinatorProjectileRenderer.class), Map.entry(ModEntities.SLABBER, SlabberRenderer.class),
                Map.entry(ModEntities.NUZZLE, NuzzleRenderer.class));
        // Comparing the count of "the_sift" registry ids with the map size makes this fail when a
        // mod entity type is registered without an entry here.
        assertEquals(BuiltInRegistries.f_256780_.m_6566_().stream().filter(id -> id.m_135827_().equals("the_sift")).count(), renderers.size());
        // Each type gets a fresh entity in the client level, and assertInstanceOf also accepts
        // subclasses of the expected renderer.
        renderers.forEach((type, renderer) -> assertInstanceOf(renderer, dispatcher.m_114382_(type.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_))));
        // The texture is asked for with a null entity, so this passes only if the renderer picks
        // the chest_boat path without reading the entity, even though it shares WillowBoatRenderer
        // with the plain boat.
        assertEquals(new ResourceLocation("the_sift", "textures/entity/chest_boat/overgrown_willow.png"),
                dispatcher.m_114382_(ModEntities.OVERGROWN_WILLOW_CHEST_BOAT.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_)).m_5478_(null));
    }

    /** The render types the entity's renderer asks for in a frame, with the vertices it writes in each. */
    private static Map<RenderType, Integer> drawn(Entity entity) {
        Map<RenderType, Integer> vertices = new HashMap<>();
        // The entity is drawn at the origin with a fresh PoseStack, and the lambda is called once
        // for each render type the renderer requests.
        ClientTestLaunch.CLIENT.client.m_91290_().m_114384_(entity, 0.0, 0.0, 0.0, 0.0F, 0.0F, new PoseStack(), type -> {
            // putIfAbsent records a type even if nothing is written to it, so containsKey checks
            // see requests, while the summed checks see only written vertices.
            vertices.putIfAbsent(type, 0);
            // Only vertex calls made through this Matrix4f overload are counted.
            return new VertexConsumer() {
                @Override
                public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                    // Three such calls for the same type leave 3 in its entry.
                    vertices.merge(type, 1, Integer::sum);
                    // Returning this lets the renderer's chained calls continue on the same
                    // consumer.
                    return this;
                }
            };
        }, 0xF000F0);
        return vertices;
    }

    @Test
    void aRiftIsDrawnOnlyOnceItHasOpened() {
        // A freshly created, never-configured client rift writes no vertex at all, so the sum over
        // every requested type is 0.
        assertEquals(0, drawn(ModEntities.RIFT.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_)).values().stream().mapToInt(Integer::intValue).sum());
        // Entities spawned in the server level of the client's current dimension are sent to this
        // client, and the test reads their client copies.
        ServerLevel level = ClientTestLaunch.CLIENT.launcher.server.m_129880_(ClientTestLaunch.CLIENT.client.f_91073_.m_46472_());
        RiftEntity rift = ModEntities.RIFT.m_20615_(level);
        // The rift is configured on the server side before it is added to the level.
        rift.configure(BlockPos.f_121853_, false, true, 0, Long.MAX_VALUE);
        // The rift is placed 6 blocks along x from the client player, close enough to be rendered.
        rift.m_6034_(ClientTestLaunch.CLIENT.client.f_91074_.m_20185_() + 6.0, ClientTestLaunch.CLIENT.client.f_91074_.m_20186_(), ClientTestLaunch.CLIENT.client.f_91074_.m_20189_());
        level.m_7967_(rift);
        // These 21 ticks let the server rift reach the state the test calls opened and let that
        // state reach the client.
        ClientTestLaunch.CLIENT.tick(21);
        // The server entity's id is used to find its client copy, which is the object that gets
        // drawn.
        assertTrue(drawn(ClientTestLaunch.CLIENT.client.f_91073_.m_6815_(rift.m_19879_())).values().stream().mapToInt(Integer::intValue).sum() > 0);
        // Discarding the rift and ticking once lets the removal reach the client before other
        // tests run.
        rift.m_146870_();
        ClientTestLaunch.CLIENT.tick(1);
    }

    @Test
    void theMonarchsEchoIsDrawnSeeThroughWithItsGlow() {
        Map<RenderType, Integer> echo = drawn(ModEntities.MONARCH_ECHO.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_));
        // Both texture-specific render types must be requested; only the request is checked, not
        // how many vertices were written.
        assertTrue(echo.containsKey(RenderType.m_110473_(new ResourceLocation("the_sift", "textures/entity/monarch/monarch_echo.png"))));
        assertTrue(echo.containsKey(RenderType.m_110488_(new ResourceLocation("the_sift", "textures/entity/monarch/monarch_echo_emissive.png"))));
    }

    @Test
    void aMonarchsSummoningOrbIsDrawnGlowingThroughItself() {
        // The summoning orb must request its texture through the m_234338_ render type factory.
        assertTrue(drawn(ModEntities.MONARCH_SUMMON_PROJECTILE.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_))
                .containsKey(RenderType.m_234338_(new ResourceLocation("the_sift", "textures/entity/monarch/monarch_summon_projectile.png"))));
    }

    @Test
    void aNuzzlesFleeceIsDrawnOverItUnlessItIsInvisibleOrSheared() {
        Entity nuzzle = ModEntities.NUZZLE.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_);
        RenderType fleece = RenderType.m_110464_(new ResourceLocation("the_sift", "textures/entity/nuzzle/nuzzle_wool.png"));
        assertTrue(drawn(nuzzle).containsKey(fleece));
        // Invisibility is set on the same entity that just showed its fleece, so only that change
        // can remove the fleece type.
        nuzzle.m_6842_(true);
        assertFalse(drawn(nuzzle).containsKey(fleece));
        // A separate entity is used for shearing, so it is not also invisible and the test
        // isolates the shearing case.
        NuzzleEntity sheared = ModEntities.NUZZLE.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_);
        sheared.m_29878_(true);
        assertFalse(drawn(sheared).containsKey(fleece));
    }

    @Test
    void aNuzzleNamedJebCyclesItsFleeceButOneNamedJebWithACapitalKeepsItsOwn() {
        NuzzleEntity nuzzle = ModEntities.NUZZLE.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_);
        // With the capital-letter name, the colour read at tick 0 must equal the one read at tick
        // 25, so the colour stays fixed over time.
        nuzzle.m_6593_(Component.m_237115_("Jeb_"));
        int red = NuzzleWoolColor.get(nuzzle, 0.0F);
        // The tick counter field is set directly instead of running 25 ticks.
        nuzzle.f_19797_ = 25;
        assertEquals(red, NuzzleWoolColor.get(nuzzle, 0.0F));
        // Matching is case sensitive: the lowercase name must give a colour at tick 50 that
        // differs from tick 0.
        nuzzle.m_6593_(Component.m_237115_("jeb_"));
        int first = NuzzleWoolColor.get(nuzzle, 0.0F);
        nuzzle.f_19797_ = 50;
        assertNotEquals(first, NuzzleWoolColor.get(nuzzle, 0.0F));
    }

    @Test
    void aMiniRiftIsDrawnOnlyOnceItHasBegunToOpen() {
        ServerLevel level = ClientTestLaunch.CLIENT.launcher.server.m_129880_(ClientTestLaunch.CLIENT.client.f_91073_.m_46472_());
        Entity rift = ModEntities.MINI_RIFT.m_20615_(level);
        // The mini rift is placed 5 blocks along negative x from the player.
        rift.m_6034_(ClientTestLaunch.CLIENT.client.f_91074_.m_20185_() - 5.0, ClientTestLaunch.CLIENT.client.f_91074_.m_20186_(), ClientTestLaunch.CLIENT.client.f_91074_.m_20189_());
        level.m_7967_(rift);
        ClientTestLaunch.CLIENT.tick(1);
        // The client copy is kept as a reference; later ticks update this same object, so it can
        // be drawn again after ten more ticks.
        Entity copy = ClientTestLaunch.CLIENT.client.f_91073_.m_6815_(rift.m_19879_());
        // This checks a fresh client-created mini rift that never began opening, not the synced
        // copy.
        assertEquals(0, drawn(ModEntities.MINI_RIFT.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_)).values().stream().mapToInt(Integer::intValue).sum());
        ClientTestLaunch.CLIENT.tick(10);
        assertTrue(drawn(copy).values().stream().mapToInt(Integer::intValue).sum() > 0);
        rift.m_146870_();
        ClientTestLaunch.CLIENT.tick(1);
    }

    @Test
    void pollinatorAndScavengerProjectilesAreDrawnSeeThrough() {
        assertTrue(drawn(ModEntities.POLLINATOR_PROJECTILE.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_))
                .containsKey(RenderType.m_110473_(new ResourceLocation("the_sift", "textures/entity/pollinator/pollinator_projectile.png"))));
        assertTrue(drawn(ModEntities.SCAVENGER_PROJECTILE.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_))
                .containsKey(RenderType.m_110473_(new ResourceLocation("the_sift", "textures/entity/scavenger/scavenger_projectile.png"))));
    }

    @Test
    void aDarkSnifferWearsItsDarkHide() {
        Entity sniffer = ModEntities.DARK_SNIFFER.m_20615_(ClientTestLaunch.CLIENT.client.f_91073_);
        // Here the texture is asked for with the real entity, unlike the null call in the renderer
        // lookup test.
        assertEquals(new ResourceLocation("the_sift", "textures/entity/dark_sniffer/dark_sniffer.png"),
                ClientTestLaunch.CLIENT.client.m_91290_().m_114382_(sniffer).m_5478_(sniffer));
    }

    @Test
    void anEchoGolemsSoulLightFollowsIt() {
        ServerPlayer player = ClientTestLaunch.CLIENT.launcher.player;
        ServerLevel level = ClientTestLaunch.CLIENT.launcher.server.m_129880_(ClientTestLaunch.CLIENT.client.f_91073_.m_46472_());
        BlockPos start = ClientTestLaunch.CLIENT.client.f_91074_.m_20183_().m_7918_(8, 0, 0);
        EchoGolemEntity golem = ModEntities.ECHO_GOLEM.m_20615_(level);
        golem.m_6034_(start.m_123341_() + 0.5, start.m_123342_(), start.m_123343_() + 0.5);
        level.m_7967_(golem);
        // The server player holds a soul block in the main hand before interacting with the golem,
        // so the interaction uses that item.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModBlocks.SOUL_BLOCK));
        player.m_36157_(golem, InteractionHand.MAIN_HAND);
        ClientTestLaunch.CLIENT.tick(1);
        ClientTestLaunch.CLIENT.render();
        // The value LightTexture.m_109883_ reads from the packed light two blocks above the
        // golem's start must be at least 13.
        assertTrue(LightTexture.m_109883_(TheSiftDynamicLightsInitializer.light(start.m_6630_(2), 0)) >= 13);

        // Moving the golem 20 blocks along z checks that the light leaves its old spot and follows
        // the golem.
        golem.m_6021_(start.m_123341_() + 0.5, start.m_123342_(), start.m_123343_() + 20.5);
        // Each light check comes after ticking and a render() call, so it reads the light as it
        // stands after a rendered frame.
        ClientTestLaunch.CLIENT.tick(2);
        ClientTestLaunch.CLIENT.render();
        // The old spot must drop to exactly 0, so no light lingers behind the golem.
        assertEquals(0, TheSiftDynamicLightsInitializer.light(start.m_6630_(2), 0));
        assertTrue(LightTexture.m_109883_(TheSiftDynamicLightsInitializer.light(start.m_7918_(0, 2, 20), 0)) >= 13);
        // The golem may have called a Singer for its soul block; neither stays for the other tests.
        level.m_6443_(SingerEntity.class, golem.m_20191_().m_82400_(64.0), singer -> true).forEach(SingerEntity::m_146870_);
        // Unlike the rift tests, no tick follows this discard.
        golem.m_146870_();
    }
}
