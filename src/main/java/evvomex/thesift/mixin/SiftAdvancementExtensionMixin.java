/*
 * At the start of ServerAdvancementManager.apply, replaces its map argument with a map that has
 * passed through SiftBalancedDiet.extend and then SiftMonsterAdvancements.extend.
 */
package evvomex.thesift.mixin;

import com.google.gson.JsonElement;

import evvomex.thesift.advancement.SiftBalancedDiet;
import evvomex.thesift.advancement.SiftMonsterAdvancements;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** The advancement JSON of the data packs gains the Sift's foods and monsters before it loads. */
@Mixin(ServerAdvancementManager.class)
public abstract class SiftAdvancementExtensionMixin {

    @ModifyVariable(method = "apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V",
            at = @At("HEAD"), argsOnly = true)
    private Map<ResourceLocation, JsonElement> theSift$extend(Map<ResourceLocation, JsonElement> map) {
        // Order matters: the monster step receives the diet step's output, and whatever it returns
        // is the map that apply loads.
        return SiftMonsterAdvancements.extend(SiftBalancedDiet.extend(map));
    }
}
