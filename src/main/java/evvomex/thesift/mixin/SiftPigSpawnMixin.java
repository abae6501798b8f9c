/*
 * Blocks natural and chunk-generation spawns of EntityType.f_20510_ in the
 * TheSiftDimension.LEVEL_KEY level by failing SpawnPlacements.checkSpawnRules before its own
 * checks run. Other spawn types, such as spawn eggs, spawners or breeding, fall through to the
 * normal rules, as do every other level and entity type.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SpawnPlacements.class)
public abstract class SiftPigSpawnMixin {
    @Inject(method = "checkSpawnRules", at = @At("HEAD"), cancellable = true)
    private static void theSift$excludeWildPigs(EntityType<?> type, ServerLevelAccessor level, MobSpawnType spawnType,
            BlockPos pos, RandomSource random, CallbackInfoReturnable<Boolean> cir) {
        if (type == EntityType.f_20510_
                && (spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION)
                && level.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)) {
            // Returning false rejects the spawn, and setting it cancels the vanilla checks.
            cir.setReturnValue(false);
        }
    }
}
