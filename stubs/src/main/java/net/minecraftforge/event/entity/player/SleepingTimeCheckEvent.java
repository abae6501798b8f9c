// Stand-in for the host (Forge 47): asks whether the time allows a player to sleep; ALLOW or DENY decide, DEFAULT leaves it to the day.
package net.minecraftforge.event.entity.player;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.HasResult;

@HasResult
public class SleepingTimeCheckEvent extends PlayerEvent {
    /**
     * The location is dropped here; Forge's event returns it from getSleepingLocation.
     */
    public SleepingTimeCheckEvent(Player player, Optional<BlockPos> sleepingLocation) {
        super(player);
    }
}
