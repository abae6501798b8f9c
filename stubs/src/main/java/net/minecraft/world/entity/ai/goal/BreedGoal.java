// Stand-in for the host (Minecraft 1.20.1): an animal in love walks to its mate; the stand-in's mobs do not do it, so it never starts.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    public BreedGoal(Animal animal, double speed) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
