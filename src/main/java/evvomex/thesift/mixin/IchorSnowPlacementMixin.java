/*
 * Changes which snow block ServerLevel.tickChunk places, using the level key of the level being
 * ticked.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** The snow that settles in The Sift (where BiomeIchorSnowMixin lets it) is laid and stacked as Ichor Snow. */
@Mixin(ServerLevel.class)
public abstract class IchorSnowPlacementMixin {

    @ModifyExpressionValue(method = "tickChunk",
            at = @At(value = "FIELD", target = "Lnet/minecraft/world/level/block/Blocks;SNOW:Lnet/minecraft/world/level/block/Block;"))
    private Block theSift$ichorSnow(Block snow) {
        // This runs every time tickChunk reads Blocks.SNOW, so each such read in the method is
        // swapped. Only a level whose key equals TheSiftDimension.LEVEL_KEY gets
        // ModBlocks.ICHOR_SNOW. Every other level keeps the vanilla block.
        return ((ServerLevel) (Object) this).m_46472_().equals(TheSiftDimension.LEVEL_KEY) ? ModBlocks.ICHOR_SNOW : snow;
    }
}
