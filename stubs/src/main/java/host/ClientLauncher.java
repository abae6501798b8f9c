// Stand-in for the game client's start (what Forge's loader and the client do for a mod), not part of the mod: runs in
// HostClassLoader for the CLIENT side, so the client mixin config applies; loads the client (the client's mod-bus events and
// client setup) between common setup and the server start, joins the integrated server, runs client ticks and the
// render stages; one printed line a stage. Rendering is the host's: drawing does nothing and no GL call runs.
package host;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class ClientLauncher {
    public final Launcher launcher;
    public final Minecraft client;
    private final PrintStream out;

    private ClientLauncher(Class<?> modClass, PrintStream out) throws Exception {
        this.out = out;
        launcher = Launcher.start(modClass, out);
        client = Minecraft.m_91087_();
        // The client holds the server object itself, while the game's client reaches its
        // integrated server through a local connection and packets.
        client.f_91007_ = (IntegratedServer) launcher.server;
        client.f_91073_ = new ClientLevel(launcher.player.m_9236_().m_46472_());
        client.f_91074_ = new LocalPlayer(client.f_91073_);
        client.f_91074_.m_20084_(launcher.player.m_20148_());
        out.println("[join] the client's player joined the integrated server in " + client.f_91073_.m_46472_().m_135782_());
    }

    public static ClientLauncher start(Class<?> modClass, PrintStream out) throws Exception {
        return new ClientLauncher(modClass, out);
    }

    /** The client's loading, as Forge runs it while the game window opens: the client's mod-bus events, then client setup. */
    static void load(IEventBus modBus, PrintStream out) {
        Minecraft client = new Minecraft();
        modBus.post(new RegisterColorHandlersEvent.Block(client.m_91298_()));
        modBus.post(new RegisterColorHandlersEvent.Item(client.f_91041_, client.m_91298_()));
        out.println("[colours] block and item colour handlers posted");
        modBus.post(new RegisterParticleProvidersEvent(client.f_91061_));
        out.println("[particles] " + client.f_91061_.f_107293_.size() + " providers " + client.f_91061_.f_107293_.keySet().stream().map(BuiltInRegistries.f_257034_::m_7981_).toList());
        modBus.post(new RegisterDimensionSpecialEffectsEvent(DimensionSpecialEffects.f_108857_));
        out.println("[dimension effects] " + DimensionSpecialEffects.f_108857_.keySet());
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        client.m_91290_().createRenderers(renderers.entities);
        client.m_167982_().createRenderers(renderers.blockEntities);
        out.println("[renderers] " + renderers.entities.size() + " entity types " + renderers.entities.keySet().stream().map(BuiltInRegistries.f_256780_::m_7981_).toList()
                + ", " + renderers.blockEntities.size() + " block entity types");
        RegisterShadersEvent shaders = new RegisterShadersEvent(new ResourceProvider() {
        });
        modBus.post(shaders);
        out.println("[shaders] " + shaders.shaders.stream().map(shader -> shader.name).toList());
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        out.println("[client setup] done");
    }

    /** Client ticks, each with the integrated server's tick inside, as the client runs its server. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            // The client's player ticks as the client level's entities do, its tick count first.
            client.f_91074_.f_19797_++;
            client.f_91074_.m_8119_();
            client.f_91061_.m_107388_();
            // The server's tick runs here, inside the client tick and on the same thread, while
            // the game's integrated server ticks on a thread of its own.
            launcher.server.m_5705_(() -> true);
            if (!launcher.player.m_9236_().m_46472_().equals(client.f_91073_.m_46472_())) respawn();
            // The server's time packet: the client's level keeps the day time of the server's.
            client.f_91073_.m_104746_(launcher.server.m_129880_(client.f_91073_.m_46472_()).m_46468_());
            track();
            client.f_91073_.m_104804_();
            if (client.f_91080_ != null) client.f_91080_.m_86600_();
            client.f_91073_.m_104784_(client.f_91074_.m_20183_().m_123341_(), client.f_91074_.m_20183_().m_123342_(), client.f_91074_.m_20183_().m_123343_());
            client.m_91397_().m_120183_();
            client.m_91106_().m_120389_(false);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        out.println("[client tick] " + ticks + " ticks, server tick count " + launcher.server.m_129921_());
    }

    /** The server's entity packets: the entities of the player's level come to the client's level with their position, yaw and synced data, and leave with them. */
    private void track() {
        Set<Integer> ids = new HashSet<>();
        // Every entity of the level is copied, however far away it is, while the game tracks each
        // entity only within its type's tracking range of a player.
        for (Entity entity : launcher.server.m_129880_(client.f_91073_.m_46472_()).m_8583_()) {
            if (entity.m_213877_()) continue;
            ids.add(entity.m_19879_());
            Entity copy = client.f_91073_.m_6815_(entity.m_19879_());
            if (copy == null) {
                copy = entity.m_6095_().m_20615_(client.f_91073_);
                copy.m_20234_(entity.m_19879_());
                copy.m_20084_(entity.m_20148_());
                client.f_91073_.m_104739_(entity.m_19879_(), copy);
            }
            // Position and yaw are set at once, and pitch and head yaw are not copied; the game's
            // client interpolates moves over several ticks.
            copy.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            copy.m_146922_(entity.m_146908_());
            copy.m_20088_().assignValues(entity.m_20088_());
        }
        forget(ids);
    }

    /** The client's level lets go of the entities whose ids are not kept. */
    private void forget(Set<Integer> kept) {
        List<Integer> gone = new ArrayList<>();
        for (Entity copy : client.f_91073_.m_104735_()) if (!kept.contains(copy.m_19879_())) gone.add(copy.m_19879_());
        gone.forEach(id -> client.f_91073_.m_171642_(id, Entity.RemovalReason.DISCARDED));
    }

    /**
     * The server moved the player to another dimension: the client makes the new level and its player there, as on a respawn packet,
     * and the chunk the player stands in arrives with its blocks.
     */
    private void respawn() {
        forget(Set.of());
        client.f_91073_ = new ClientLevel(launcher.player.m_9236_().m_46472_());
        client.f_91074_ = new LocalPlayer(client.f_91073_);
        client.f_91074_.m_20084_(launcher.player.m_20148_());
        client.f_91074_.m_6034_(launcher.player.m_20185_(), launcher.player.m_20186_(), launcher.player.m_20189_());
        int x = client.f_91074_.m_20183_().m_123341_() & ~15, z = client.f_91074_.m_20183_().m_123343_() & ~15;
        // Only the one chunk under the player is made and filled, while the game sends every chunk
        // within the view distance.
        client.f_91073_.m_6325_(x >> 4, z >> 4);
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(x, client.f_91073_.m_141937_(), z), new BlockPos(x + 15, client.f_91073_.m_151558_() - 1, z + 15))) {
            BlockState state = launcher.player.m_9236_().m_8055_(pos);
            if (!state.m_60795_()) client.f_91073_.m_7731_(pos.m_7949_(), state, 0);
        }
        out.println("[respawn] the client's player is now in " + client.f_91073_.m_46472_().m_135782_());
    }

    /** One frame: the level's sky through its dimension effects, the camera's chunk section and its block entities, the entities, the held map, the screen, then the HUD (nothing is drawn here). */
    public void render() {
        DimensionSpecialEffects effects = client.f_91073_.m_104583_();
        boolean sky = effects != null && effects.renderSky(client.f_91073_, 0, client.m_91296_(), new PoseStack(), new Camera(), new Matrix4f(), false, () -> {});
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new PoseStack(), new Matrix4f()));
        out.println("[render] sky: " + (sky ? "drawn by the dimension effects" : "vanilla"));
        // The chunk section the camera is in is compiled: its fluids through the block renderer's liquid path; its block entities are drawn.
        BlockPos corner = new BlockPos(client.f_91074_.m_20183_().m_123341_() & ~15, client.f_91074_.m_20183_().m_123342_() & ~15, client.f_91074_.m_20183_().m_123343_() & ~15);
        int fluids = 0, blockEntities = 0;
        for (BlockPos pos : BlockPos.m_121940_(corner, corner.m_7918_(15, 15, 15))) {
            BlockState state = client.f_91073_.m_8055_(pos);
            BlockEntity blockEntity = client.f_91073_.m_7702_(pos);
            if (blockEntity != null) {
                client.m_167982_().m_112267_(blockEntity, client.m_91296_(), new PoseStack(), type -> new BufferBuilder());
                blockEntities++;
            }
            if (state.m_60819_().m_76178_()) continue;
            client.m_91289_().m_234363_(pos, client.f_91073_, new BufferBuilder(), state, state.m_60819_());
            fluids++;
        }
        out.println("[render] fluids: " + fluids + " blocks tesselated, block entities: " + blockEntities + " drawn");
        // The entities the camera (the client's player) sees, each with the light its renderer gives it.
        EntityRenderDispatcher dispatcher = client.m_91290_();
        Vec3 camera = client.f_91074_.m_20182_();
        int drawn = 0;
        for (Entity entity : client.f_91073_.m_104735_()) {
            if (!dispatcher.m_114397_(entity, new Frustum(), camera.f_82479_, camera.f_82480_, camera.f_82481_)) continue;
            dispatcher.m_114384_(entity, entity.m_20185_() - camera.f_82479_, entity.m_20186_() - camera.f_82480_, entity.m_20189_() - camera.f_82481_, entity.m_146908_(),
                    client.m_91296_(), new PoseStack(), type -> new BufferBuilder(), dispatcher.m_114394_(entity, client.m_91296_()));
            drawn++;
        }
        out.println("[render] entities: " + drawn + " drawn");
        // The map the player holds, as the hand's renderer draws it.
        ItemStack held = client.f_91074_.m_21205_();
        MapItemSavedData map = MapItem.m_42853_(held, client.f_91073_);
        if (map != null) client.f_91063_.m_109151_().m_168771_(new PoseStack(), type -> new BufferBuilder(), MapItem.m_151131_(held), map, false, 0xF000F0);
        out.println("[render] held map: " + (map == null ? "none" : MapItem.m_151131_(held)));
        if (client.f_91080_ != null) client.f_91080_.m_88315_(new GuiGraphics(), 0, 0, client.m_91296_());
        out.println("[render] screen: " + (client.f_91080_ == null ? "none" : client.f_91080_.getClass().getSimpleName()));
        client.f_91065_.m_280421_(new GuiGraphics(), client.m_91296_());
        out.println("[render] hud: " + client.f_91065_.m_93090_().f_93699_.size() + " boss bars, right side " + ((ForgeGui) client.f_91065_).rightHeight + " px high");
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        launcher.stop();
    }

    public static void main(String[] args) throws Exception {
        if (!(ClientLauncher.class.getClassLoader() instanceof HostClassLoader)) {
            HostClassLoader loader = HostClassLoader.get("CLIENT");
            Thread.currentThread().setContextClassLoader(loader);
            loader.loadClass(ClientLauncher.class.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
            return;
        }
        if (args.length == 0) throw new IllegalArgumentException("usage: host.ClientLauncher <@Mod class> [ticks]");
        ClientLauncher launcher = start(Class.forName(args[0]), System.out);
        launcher.tick(args.length > 1 ? Integer.parseInt(args[1]) : 20);
        launcher.render();
        launcher.stop();
    }
}
