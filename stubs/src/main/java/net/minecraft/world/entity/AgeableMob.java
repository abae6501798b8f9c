// Stand-in for the host (Minecraft 1.20.1): a mob with a baby age.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /** Breeding is not worked here. */
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return null;
    }

    public boolean m_6162_() {
        // Fixed false; the host's checks for a negative age.
        return false;
    }
}
