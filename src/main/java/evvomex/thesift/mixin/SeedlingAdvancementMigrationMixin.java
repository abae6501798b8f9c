/*
 * Rewrites stored criterion progress at the start of AdvancementProgress.update so that progress
 * saved under older criterion ids carries over to ids present in the new definitions. Two passes
 * run in order. First, every key containing "grimstone" is re-keyed with "soulshale". Then
 * "the_sift:sifter" is folded into "the_sift:seedling". In both passes the legacy entry is always
 * removed, and it replaces the target only when the target is absent, or when the legacy entry
 * passes m_12911_ and the target does not.
 */
package evvomex.thesift.mixin;

import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionProgress;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AdvancementProgress.class)
public abstract class SeedlingAdvancementMigrationMixin {
    @Shadow @Final private Map<String, CriterionProgress> f_8190_;

    @Inject(method = "update", at = @At("HEAD"), require = 1)
    private void theSift$preserveSeedlingCriterion(Map<String, Criterion> definitions, String[][] requirements, CallbackInfo ci) {
        // The loop works over a copy of the keys because it removes and inserts entries in f_8190_
        // while walking them.
        for (String legacyId : List.copyOf(f_8190_.keySet())) {
            String migratedId = legacyId.replace("grimstone", "soulshale");
            // Keys without "grimstone" come back equal from replace and are skipped, as are keys
            // whose renamed id is not defined, so those keep their progress. Example:
            // "a_grimstone_b" is checked as "a_soulshale_b".
            if (legacyId.equals(migratedId) || !definitions.containsKey(migratedId)) continue;
            CriterionProgress legacyProgress = f_8190_.remove(legacyId);
            CriterionProgress targetProgress = f_8190_.get(migratedId);
            if (targetProgress == null || (!targetProgress.m_12911_() && legacyProgress.m_12911_())) {
                f_8190_.put(migratedId, legacyProgress);
            }
        }
        // Returns early when the seedling criterion is not defined, which leaves any sifter entry
        // in place.
        if (!definitions.containsKey("the_sift:seedling")) return;
        String legacyId = "the_sift:sifter";
        CriterionProgress legacy = f_8190_.remove(legacyId);
        if (legacy == null) return;
        CriterionProgress current = f_8190_.get("the_sift:seedling");
        if (current == null || (!current.m_12911_() && legacy.m_12911_())) f_8190_.put("the_sift:seedling", legacy);
    }
}
