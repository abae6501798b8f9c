// Stand-in for the host (Minecraft 1.20.1): one criterion's progress; done once obtained.
package net.minecraft.advancements;

import java.util.Date;

/**
 * No revoke or date getter, unlike the game's.
 */
public class CriterionProgress {
    private Date obtained;

    public boolean m_12911_() {
        return obtained != null;
    }

    public void m_12912_() {
        obtained = new Date();
    }
}
