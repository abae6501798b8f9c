/*
 * Wires the client side. Two static payload handlers are pointed at the map colour store and the
 * portal transition. Three listeners go on the Forge event bus: one ticks the transition, one
 * captures the sky stage's matrices for the shader sky renderer, and one closes that renderer on
 * logout. The initialized flag ensures this happens at most once per run.
 */
package evvomex.thesift.client;

import evvomex.thesift.client.loading.SiftClientPortalTransition;
import evvomex.thesift.client.map.SiftMapClientColors;
import evvomex.thesift.client.render.SiftShaderSkyRenderer;
import evvomex.thesift.network.MapColorsPayload;
import evvomex.thesift.network.RiftLoadingPayload;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Joins the client's side of the rifts, portals, maps and the shader-pack sky; runs once, from client setup.
 */
public final class RiftClientInitializer {
    /**
     * Without this guard a second call would add every listener again, ticking the transition
     * twice per client tick.
     */
    private static boolean initialized;

    private RiftClientInitializer() {}

    public static void initialize() {
        if (initialized) return;
        initialized = true;
        // These are plain assignments, so a later initializer elsewhere would replace the handlers
        // rather than add to them.
        MapColorsPayload.clientHandler = SiftMapClientColors::accept;
        RiftLoadingPayload.clientHandler = SiftClientPortalTransition::handle;
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> {
            // Only the END phase counts, so the transition advances once per client tick rather
            // than twice.
            if (event.phase == TickEvent.Phase.END) SiftClientPortalTransition.tick();
        });
        // The sky drawn for shader packs looks through the camera of the last frame's sky stage.
        MinecraftForge.EVENT_BUS.addListener((RenderLevelStageEvent event) -> {
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
                // The model-view matrix from the top of the pose stack and the projection are
                // taken at AFTER_SKY and reused for the next frame's shader sky.
                SiftShaderSkyRenderer.capture(event.getPoseStack().m_85850_().m_252922_(), event.getProjectionMatrix());
            }
        });
        // Closes the shader sky renderer whenever the player logs out.
        MinecraftForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> SiftShaderSkyRenderer.close());
    }
}
