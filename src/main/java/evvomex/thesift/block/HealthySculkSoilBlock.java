/*
 * A soil block that lets crops and stem plants stand on it, and breaks such plants when a player
 * falls onto them. canSustainPlant answers placement for the plant on top. The fall handler runs
 * the parent's fall logic first, then checks the block above on the server.
 */
package evvomex.thesift.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

public class HealthySculkSoilBlock extends SiftBonemealBlock {
    public HealthySculkSoilBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean canSustainPlant(BlockState state, BlockGetter world, BlockPos pos, Direction facing, IPlantable plantable) {
        if (facing == Direction.UP) {
            BlockState plant = plantable.getPlant(world, pos.m_7494_());
            // Accepts a plant on the top face that carries the tag checked here or is a crop, stem
            // or pitcher crop.
            if (plant.m_204336_(BlockTags.f_13073_)
                    || plant.m_60734_() instanceof CropBlock
                    || plant.m_60734_() instanceof StemBlock
                    || plant.m_60734_() instanceof PitcherCropBlock) {
                return true;
            }
        }
        // Any other plant or face follows the parent's rule.
        return super.canSustainPlant(state, world, pos, facing, plantable);
    }

    @Override
    public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        super.m_142072_(level, state, pos, entity, fallDistance);
        // Breaking requires a server-side level, a player, and a fall distance above 0.5. The
        // block above is fetched again for each type test. AttachedStemBlock and SculkflowerBlock
        // are accepted here, though canSustainPlant does not list them.
        if (!level.m_5776_()
                && entity instanceof Player
                && fallDistance > 0.5f
                && (level.m_8055_(pos.m_7494_()).m_60734_() instanceof CropBlock
                || level.m_8055_(pos.m_7494_()).m_60734_() instanceof StemBlock
                || level.m_8055_(pos.m_7494_()).m_60734_() instanceof AttachedStemBlock
                || level.m_8055_(pos.m_7494_()).m_60734_() instanceof PitcherCropBlock
                || level.m_8055_(pos.m_7494_()).m_60734_() instanceof SculkflowerBlock)) {
            // Destroys the block above with drops, passing the falling entity.
            level.m_46953_(pos.m_7494_(), true, entity);
        }
    }
}
