/*
 * Intercepts `SculkBlock.getRandomGrowthState` on a `ServerLevel` when the worldgen flag is false.
 * If `pos` lies in a `sculkers_lair` structure, it returns `Blocks.f_220856_`'s default state with
 * the `MultifaceBlock` face property for `Direction.DOWN` set to true. In every other case the
 * original method picks the growth. `require = 1` makes mixin loading fail if the injection point
 * is not found.
 */
package evvomex.thesift.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.SculkBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Outside worldgen, sculk growing inside the sculkers_lair structure only places floor sculk veins. */
@Mixin(SculkBlock.class)
public abstract class CorruptedSculkGrowthMixin {

    @Inject(method = "getRandomGrowthState", at = @At("HEAD"), cancellable = true, require = 1)
    private void theSift$veinsOnly(LevelAccessor level, BlockPos pos, RandomSource random,
                                   boolean worldgen, CallbackInfoReturnable<BlockState> cir) {
        // Worldgen calls and non-server levels skip the registry and structure lookups entirely.
        if (worldgen || !(level instanceof ServerLevel server)) return;
        // The structure is looked up by id in the registry on every call. If no `sculkers_lair`
        // entry is registered, `lair` is null and vanilla growth applies.
        Structure lair = server.m_9598_().m_175515_(Registries.f_256944_)
                .m_7745_(new ResourceLocation("the_sift", "sculkers_lair"));
        // Both the null check and `m_73603_` on the structure lookup at `pos` must pass before the
        // growth state is overridden.
        if (lair != null && server.m_215010_().m_220524_(pos, lair).m_73603_()) {
            cir.setReturnValue(Blocks.f_220856_.m_49966_()
                    .m_61124_(MultifaceBlock.m_153933_(Direction.DOWN), true));
        }
    }
}
