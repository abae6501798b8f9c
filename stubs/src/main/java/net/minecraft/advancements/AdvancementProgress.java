// Stand-in for the host (Minecraft 1.20.1): a player's progress on one advancement.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

public class AdvancementProgress {
    private final Map<String, CriterionProgress> f_8190_ = new HashMap<>();
}
