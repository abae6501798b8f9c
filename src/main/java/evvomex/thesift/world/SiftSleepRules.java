/*
 * Registers a Forge event bus listener that, for players in the Sift dimension only, lets
 * SiftTides.canSleep decide whether sleeping is allowed; in other dimensions the result is left
 * unset, so the default time rule applies.
 */
package evvomex.thesift.world;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.eventbus.api.Event;

/** Replaces vanilla's time-only rule with the Sift Tide sleep schedule. */
public final class SiftSleepRules {
    private SiftSleepRules() {
    }

    public static void register() {
        MinecraftForge.EVENT_BUS.addListener((SleepingTimeCheckEvent event) -> {
            Level level = event.getEntity().m_9236_();
            if (level.m_46472_().equals(TheSiftDimension.LEVEL_KEY)) {
                // Setting ALLOW or DENY overrides the normal check both ways.
                event.setResult(SiftTides.canSleep(level.m_46468_(), level.m_46470_())
                        ? Event.Result.ALLOW : Event.Result.DENY);
            }
        });
    }
}
