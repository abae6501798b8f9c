/*
 * Tells the server, once per Sift level instance, that the player has settled: it sends
 * SiftIntroReadyPayload after 20 consecutive ticks with no screen, no active loading state and
 * solid ground within 8 blocks below.
 */
package evvomex.thesift.client.loading;

import evvomex.thesift.network.SiftIntroReadyPayload;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

public final class SiftIntroClient {
    private static ClientLevel trackedLevel;
    private static int readyTicks;
    private static boolean reported;

    private SiftIntroClient() {
    }

    public static void tick() {
        var minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || !minecraft.f_91073_.m_46472_().equals(TheSiftDimension.LEVEL_KEY)) {
            trackedLevel = null;
            readyTicks = 0;
            reported = false;
            return;
        }
        // A new level object, such as after re-entering the Sift, restarts both the count and the
        // report.
        if (trackedLevel != minecraft.f_91073_) {
            trackedLevel = minecraft.f_91073_;
            readyTicks = 0;
            reported = false;
        }
        if (reported) return;
        if (minecraft.f_91080_ != null || SiftLoadingScreenState.isActive() || !hasGroundBelow(minecraft)) {
            readyTicks = 0;
            return;
        }
        if (++readyTicks >= 20) {
            reported = true;
            SiftIntroReadyPayload.send();
        }
    }

    /**
     * Looks down 1 to 8 blocks; meeting a block that fails the level check, or finding all eight
     * empty, gives false.
     */
    private static boolean hasGroundBelow(Minecraft minecraft) {
        BlockPos feet = minecraft.f_91074_.m_20183_();
        for (int depth = 1; depth <= 8; depth++) {
            BlockPos below = feet.m_6625_(depth);
            if (!minecraft.f_91073_.m_46805_(below)) return false;
            if (!minecraft.f_91073_.m_8055_(below).m_60795_()) return true;
        }
        return false;
    }
}
