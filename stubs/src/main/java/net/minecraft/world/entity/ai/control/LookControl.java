// Stand-in for the host (Minecraft 1.20.1): turns a mob's head; the stand-in does not turn it, so it is not ticked.
package net.minecraft.world.entity.ai.control;

import java.util.Optional;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected float f_24938_;
    protected int f_186068_;

    public LookControl(Mob mob) {
    }

    public void m_8128_() {
    }

    protected Optional<Float> m_180896_() {
        return Optional.empty();
    }

    protected float m_24956_(float from, float to, float maxDelta) {
        return from + Mth.m_14036_(Mth.m_14177_(to - from), -maxDelta, maxDelta);
    }

    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
    }

    public void m_24960_(Entity entity, float yMax, float xMax) {
    }
}
