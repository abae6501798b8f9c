/*
 * Passes the location inside every LootDataId given to LootDataManager.getElement through
 * SoulshaleIds.upgrade before the lookup body runs.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.compat.SoulshaleIds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootDataId;
import net.minecraft.world.level.storage.loot.LootDataManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LootDataManager.class)
public abstract class SoulshaleLootLookupMixin {
    @ModifyVariable(
            method = "getElement",
            at = @At("HEAD"),
            argsOnly = true,
            require = 1
    )
    private LootDataId<?> theSift$upgrade(LootDataId<?> id) {
        ResourceLocation current = SoulshaleIds.upgrade(id.f_278500_());
        // An unchanged location (by equals) returns the caller's own id; a changed one builds a
        // new LootDataId that keeps the original f_278383_ component.
        return current.equals(id.f_278500_())
                ? id
                : new LootDataId<>(id.f_278383_(), current);
    }
}
