// Stand-in for the host (Minecraft 1.20.1): turns a mob's head; the stand-in does not turn it, so it is not ticked.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    public LookControl(Mob mob) {
    }

    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
    }

    public void m_24960_(Entity entity, float yMax, float xMax) {
    }
}
