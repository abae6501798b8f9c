// Stand-in for the host (Minecraft 1.20.1): follows a path node by node. Finding paths is not rebuilt: a path is one node, the target.
package net.minecraft.world.entity.ai.navigation;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    protected Path f_26496_;
    protected float f_26505_ = 0.5F;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    public Path m_7864_(BlockPos target, int accuracy) {
        return m_26551_(Set.of(target), 8, false, accuracy);
    }

    protected Path m_26551_(Set<BlockPos> targets, int regionOffset, boolean offsetUpward, int accuracy) {
        // An empty set throws here, whereas the host returns null.
        BlockPos target = targets.iterator().next();
        return new Path(List.of(new Node(target.m_123341_(), target.m_123342_(), target.m_123343_())), target, true);
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        return m_26536_(m_7864_(BlockPos.m_274561_(x, y, z), 1), speed);
    }

    public Path m_26548_(Set<BlockPos> targets, int accuracy) {
        return m_26551_(targets, 8, false, accuracy);
    }

    public Path m_6570_(Entity entity, int accuracy) {
        return m_7864_(entity.m_20183_(), accuracy);
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public void m_26573_() {
        f_26496_ = null;
    }

    /**
     * Always true here, whereas the host's ground navigation allows a new path only while the mob
     * stands, swims or rides.
     */
    protected boolean m_7632_() {
        return true;
    }

    public void m_7008_(boolean canFloat) {
    }

    /** The ground under a point: the point's own height, as no floor is searched here. */
    protected double m_183345_(Vec3 position) {
        return position.f_82480_;
    }

    public boolean m_26536_(Path path, double speed) {
        // The speed is dropped here, and the host refuses a finished path.
        f_26496_ = path;
        return path != null;
    }

    public boolean m_26571_() {
        return f_26496_ == null || f_26496_.m_77392_();
    }

    protected Vec3 m_7475_() {
        return f_26494_.m_20182_();
    }

    protected void m_7636_() {
        Vec3 waypoint = f_26496_.m_77380_(f_26494_);
        if (Math.abs(f_26494_.m_20185_() - waypoint.f_82479_) < f_26505_ && Math.abs(f_26494_.m_20189_() - waypoint.f_82481_) < f_26505_) f_26496_.m_77374_();
        m_6481_(m_7475_());
    }

    protected void m_6481_(Vec3 position) {
    }
}
