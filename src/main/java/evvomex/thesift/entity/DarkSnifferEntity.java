/*
 * Extends the vanilla sniffer with a hold that a warden places and lifts. While pettingWarden is
 * set, each tick counts pettingHoldTicks down and zeroes horizontal motion. The hold ends when the
 * count reaches zero or when that same warden releases it. Spawning adds the SculkerPopulation
 * check to the usual mob rules, and SculkerPopulation gets the first say on despawning.
 */
package evvomex.thesift.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * The Sift's sculk sniffer. A calm warden nearby may pet it (WardenDarkSnifferMixin): while held
 * it stands still for the ticks the warden asks.
 */
public class DarkSnifferEntity extends Sniffer {
    /**
     * Null when the sniffer is free. Only this warden's endWardenPetting call, or the count
     * running out, clears it; beginWardenPetting overwrites it without checking.
     */
    private Warden pettingWarden;
    private int pettingHoldTicks;

    public DarkSnifferEntity(EntityType<? extends Sniffer> type, Level level) {
        super(type, level);
    }

    /** Alive and not held by a warden already. */
    public boolean isAvailableForWardenPetting() {
        return m_6084_() && pettingWarden == null;
    }

    /** Holds still for holdTicks from now; a later call replaces the count. */
    public void beginWardenPetting(Warden warden, int holdTicks) {
        pettingWarden = warden;
        pettingHoldTicks = holdTicks;
    }

    /** Releases the hold of that warden; any other call, e.g. for an aborted petting, does nothing. */
    public void endWardenPetting(Warden warden) {
        if (pettingWarden != warden) return;
        pettingWarden = null;
        pettingHoldTicks = 0;
    }

    /** Sturdy floor, and room under the sculker caps. */
    public static boolean checkDarkSnifferSpawnRules(EntityType<DarkSnifferEntity> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return Mob.m_217057_(type, level, reason, pos, random) && SculkerPopulation.canSpawn(level, pos, false);
    }

    @Override
    public void m_6043_() {
        // Vanilla despawn logic runs only when SculkerPopulation.despawnCrowded returns false.
        if (!SculkerPopulation.despawnCrowded(this)) super.m_6043_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pettingWarden == null) return;
        // The hold lapses by itself if the warden stops refreshing it.
        if (--pettingHoldTicks <= 0) {
            endWardenPetting(pettingWarden);
            return;
        }
        // Keeps the vertical speed, so the sniffer still falls or lands while held.
        m_20334_(0.0D, m_20184_().f_82480_, 0.0D);
    }
}
