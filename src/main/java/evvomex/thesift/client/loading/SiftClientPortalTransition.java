/*
 * Shows and hides a transition screen for portal trips into and out of the Sift.
 * checkPortalContact predicts a trip when the player touches a portal and opens
 * SiftTransitionScreen at once, and handle reconciles that with the server's start and stop
 * payloads. tick, run each client tick, does the contact check and SiftIntroClient, then closes
 * the screen on arrival in a new dimension or after a timeout. All state is static and shared by
 * these paths.
 */
package evvomex.thesift.client.loading;

import evvomex.thesift.network.RiftLoadingPayload;
import evvomex.thesift.world.SiftTeleportManager;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class SiftClientPortalTransition {
    private static ResourceKey<Level> lastDimension;
    /**
     * Set once contact has triggered, so staying in a portal does not reopen the screen each tick.
     */
    private static boolean contactLatched;
    /**
     * True while the screen was opened by local prediction and no server start has arrived yet.
     */
    private static boolean awaitingServer;
    private static long contactStartedAtNanos;
    private static boolean arrivalGuard;
    private static int clearContactTicks;

    private SiftClientPortalTransition() {
    }

    public static void handle(RiftLoadingPayload payload) {
        var minecraft = Minecraft.m_91087_();
        if (!payload.start()) awaitingServer = false;
        if (payload.start()) {
            awaitingServer = false;
            if (minecraft.f_91074_ == null) return;
            SiftLoadingScreenState.begin(minecraft.f_91074_.m_9236_().m_46472_(), payload.rift());
            if (!(minecraft.f_91080_ instanceof ReceivingLevelScreen) && !(minecraft.f_91080_ instanceof SiftTransitionScreen)) minecraft.m_91152_(new SiftTransitionScreen());
            return;
        }
        if (minecraft.f_91080_ instanceof SiftTransitionScreen) {
            awaitingServer = false;
            SiftLoadingScreenState.clear();
            minecraft.m_91152_(null);
        } else if (!(minecraft.f_91080_ instanceof ReceivingLevelScreen)) {
            SiftLoadingScreenState.clear();
        }
    }

    public static void tick() {
        var minecraft = Minecraft.m_91087_();
        checkPortalContact(minecraft);
        SiftIntroClient.tick();
        if (!SiftLoadingScreenState.isActive()) return;
        Screen screen = minecraft.f_91080_;
        // The trip is done once the level differs from the source dimension and the level check on
        // the player's block passes.
        if (screen instanceof SiftTransitionScreen && minecraft.f_91073_ != null && minecraft.f_91074_ != null && !minecraft.f_91073_.m_46472_().equals(SiftLoadingScreenState.sourceDimension()) && minecraft.f_91073_.m_46805_(minecraft.f_91074_.m_20183_())) {
            awaitingServer = false; SiftLoadingScreenState.clear(); minecraft.m_91152_(null);
        } else if (screen instanceof SiftTransitionScreen || screen instanceof ReceivingLevelScreen) {
            if (SiftLoadingScreenState.isOlderThanSeconds(35.0)) { SiftLoadingScreenState.clear(); screen.m_7379_(); }
        } else SiftLoadingScreenState.clear();
    }

    private static void checkPortalContact(Minecraft minecraft) {
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) { lastDimension = null; contactLatched = false; awaitingServer = false; arrivalGuard = false; clearContactTicks = 0; return; }
        var dimension = minecraft.f_91073_.m_46472_();
        boolean touching = !minecraft.f_91074_.m_5833_() && (dimension.equals(Level.f_46428_) || dimension.equals(TheSiftDimension.LEVEL_KEY)) && SiftTeleportManager.isTouchingPortal(minecraft.f_91074_);
        // Any dimension change, including the first tick in a world, latches contact and arms the
        // arrival guard, so arriving inside a portal cannot send the player straight back.
        if (!dimension.equals(lastDimension)) { lastDimension = dimension; contactLatched = true; awaitingServer = false; arrivalGuard = true; clearContactTicks = 0; }
        // After arriving, wait for a few clear ticks before portal contact can trigger again
        if (arrivalGuard) {
            // Touching a portal, an open screen or an active loading state resets the count; five
            // clear ticks in a row release the guard.
            if (touching || !minecraft.f_91073_.m_46805_(minecraft.f_91074_.m_20183_()) || minecraft.f_91080_ != null || SiftLoadingScreenState.isActive()) clearContactTicks = 0; else if (++clearContactTicks >= 5) { arrivalGuard = false; contactLatched = false; }
            return;
        }
        if (!touching) contactLatched = false;
        // A predicted trip with no server confirmation after 2 seconds is abandoned and its screen
        // closed.
        if (awaitingServer && System.nanoTime() - contactStartedAtNanos > 2_000_000_000L && minecraft.f_91080_ instanceof SiftTransitionScreen) { awaitingServer = false; SiftLoadingScreenState.clear(); minecraft.m_91152_(null); }
        if (touching && !contactLatched && minecraft.f_91080_ == null && !SiftLoadingScreenState.isActive()) { contactLatched = true; awaitingServer = true; contactStartedAtNanos = System.nanoTime(); SiftLoadingScreenState.begin(dimension, false); minecraft.m_91152_(new SiftTransitionScreen()); }
    }
}
