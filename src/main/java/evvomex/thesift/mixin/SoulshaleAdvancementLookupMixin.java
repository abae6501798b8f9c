/*
 * Passes every id given to ServerAdvancementManager.getAdvancement through SoulshaleIds.upgrade
 * before the lookup body runs, so the lookup uses whatever id upgrade returns.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.compat.SoulshaleIds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ServerAdvancementManager.class)
public abstract class SoulshaleAdvancementLookupMixin {
    @ModifyVariable(
            method = "getAdvancement",
            at = @At("HEAD"),
            argsOnly = true,
            require = 1
    )
    private ResourceLocation theSift$upgrade(ResourceLocation id) {
        return SoulshaleIds.upgrade(id);
    }
}
