// Stand-in for the host (Minecraft 1.20.1): an animal a player can tame; nothing tames or seats it here.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /**
     * Both answers are fixed false here, whereas the host's answers follow the animal's state.
     */
    public boolean m_21827_() {
        return false;
    }

    public boolean m_21825_() {
        return false;
    }
}
