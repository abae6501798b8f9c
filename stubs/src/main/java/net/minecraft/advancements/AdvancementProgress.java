// Stand-in for the host (Minecraft 1.20.1): a player's progress on one advancement; done when every requirement has
// one obtained criterion.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's revoke and percentage methods are absent here.
 */
public class AdvancementProgress {
    private final Map<String, CriterionProgress> f_8190_ = new HashMap<>();
    private String[][] requirements = new String[0][];

    /** Takes the advancement's current definitions: progress of criteria no longer defined is dropped. */
    public void m_8198_(Map<String, Criterion> criteria, String[][] requirements) {
        f_8190_.keySet().removeIf(key -> !criteria.containsKey(key));
        for (String key : criteria.keySet()) f_8190_.putIfAbsent(key, new CriterionProgress());
        this.requirements = requirements;
    }

    public boolean m_8193_() {
        if (requirements.length == 0) return false;
        for (String[] any : requirements) {
            boolean met = false;
            for (String key : any) met |= m_8214_(key) != null && m_8214_(key).m_12911_();
            if (!met) return false;
        }
        return true;
    }

    public boolean m_8196_(String criterion) {
        CriterionProgress progress = f_8190_.get(criterion);
        if (progress == null || progress.m_12911_()) return false;
        progress.m_12912_();
        return true;
    }

    public CriterionProgress m_8214_(String criterion) {
        return f_8190_.get(criterion);
    }
}
