// Stand-in for the host (Minecraft 1.20.1): a baby walks after an adult; the stand-in's mobs do not do it, so it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    public FollowParentGoal(Animal animal, double speed) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
