/*
 * Runs after the jukebox block entity's tick body and hands the level, position and this block
 * entity to ModAdvancements.onJukeboxTick, which decides what counts for the advancement.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.advancement.ModAdvancements;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(JukeboxBlockEntity.class)
public abstract class WellspringAdvancementMixin {
    /**
     * Injecting at TAIL means the handler sees the state the tick just left; require = 1 makes
     * mixin application fail if the tick method cannot be matched.
     */
    @Inject(method = "tick", at = @At("TAIL"), require = 1)
    private void theSift$listened(Level level, BlockPos pos, BlockState state, CallbackInfo ci) {
        ModAdvancements.onJukeboxTick(level, pos, (JukeboxBlockEntity) (Object) this);
    }
}
