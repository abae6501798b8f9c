// Stand-in for the host (Minecraft 1.20.1): one player's advancement progress; a reload looks each advancement up again
// by id in the server's advancements and starts its progress on the new definitions, as loading the player's file does.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> {
            AdvancementProgress started = new AdvancementProgress();
            started.m_8198_(a.m_138325_(), a.m_138329_());
            return started;
        });
    }

    public boolean m_135988_(Advancement advancement, String criterion) {
        // Only the criterion is granted here; the host also hands out the rewards and announces
        // the advancement once it is done.
        return m_135996_(advancement).m_8196_(criterion);
    }

    public void m_135981_(ServerAdvancementManager manager) {
        Map<Advancement, AdvancementProgress> saved = new LinkedHashMap<>(progress);
        progress.clear();
        saved.forEach((old, started) -> {
            Advancement advancement = manager.m_136041_(old.m_138327_());
            if (advancement == null) return;
            started.m_8198_(advancement.m_138325_(), advancement.m_138329_());
            progress.put(advancement, started);
        });
    }
}
