/*
 * A two-block berry bush whose GROWN flag marks a ripe bush. An unripe state ripens through a
 * 1-in-10 roll in m_213898_ or through bonemeal. Using a ripe bush drops berries sized by
 * harvestCount and resets the flag. Each half keeps its own GROWN value, and every method here
 * reads or writes that value only on the state it was given. Breaking one half also removes the
 * matching other half.
 */
package evvomex.thesift.block;

import evvomex.thesift.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlubbyBerriesBushBlock extends DoublePlantBlock implements BonemealableBlock {
    /**
     * Starts false in the default state set by the constructor, together with the lower half.
     */
    public static final BooleanProperty GROWN = BooleanProperty.m_61465_("grown");
    /**
     * A box inset by 0.125 on the horizontal sides and one block tall, returned for every state.
     */
    private static final VoxelShape SHAPE = Shapes.m_83048_(0.125D, 0.0D, 0.125D, 0.875D, 1.0D, 0.875D);

    public BlubbyBerriesBushBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER)
                .m_61124_(GROWN, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(GROWN);
    }

    @Override
    public boolean m_6266_(BlockState floor, BlockGetter level, BlockPos pos) {
        // Keeps the parent's floor rule and also accepts five of the mod's growth blocks.
        return super.m_6266_(floor, level, pos)
                || floor.m_60713_(ModBlocks.CORAL_GROWTH)
                || floor.m_60713_(ModBlocks.BRIGHT_CORAL_GROWTH)
                || floor.m_60713_(ModBlocks.SIFTSLATE_GROWTH)
                || floor.m_60713_(ModBlocks.SOULSHALE_GROWTH)
                || floor.m_60713_(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_6724_(BlockState state) {
        // True only while the state is unripe, which is the same test used by m_213898_ and the
        // bonemeal check.
        return !state.m_61143_(GROWN);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Each call gives an unripe state a 1-in-10 chance to become ripe. A ripe state is never
        // changed here.
        if (!state.m_61143_(GROWN) && random.m_188503_(10) == 0) {
            level.m_7731_(pos, state.m_61124_(GROWN, true), 2);
        }
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult hit, BlockGetter level, BlockPos pos, Player player) {
        return new ItemStack(ModItems.BLUBBY_BERRIES);
    }

    /**
     * Rolls 0 to 19. Rolls 0–9 give 1 berry (50%), 10–15 give 2 (30%), 16–18 give 3 (15%), and 19
     * gives 4 (5%). Example: a roll of 17 yields 3.
     */
    public static int harvestCount(RandomSource random) {
        int roll = random.m_188503_(20);
        return roll < 10 ? 1 : roll < 16 ? 2 : roll < 19 ? 3 : 4;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // An unripe bush returns PASS, so the use is not consumed.
        if (!state.m_61143_(GROWN)) return InteractionResult.PASS;
        // Drops, the state change, the sound and the game event happen only on a server level. The
        // client side returns SUCCESS without changing anything.
        if (level instanceof ServerLevel) {
            m_49840_(level, pos, new ItemStack(ModItems.BLUBBY_BERRIES, harvestCount(level.m_213780_())));
            BlockState harvested = state.m_61124_(GROWN, false);
            level.m_7731_(pos, harvested, 2);
            level.m_5594_(null, pos, SoundEvents.f_12457_, SoundSource.BLOCKS, 1.0f,
                    0.8f + level.m_213780_().m_188501_() * 0.4f);
            level.m_220407_(GameEvent.f_157792_, pos, GameEvent.Context.m_223719_(player, harvested));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            // The partner is above a lower half or below an upper half. It is removed only if it
            // is this block with the opposite half, so a mismatched neighbour is left in place.
            BlockPos otherPos = state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
            BlockState other = level.m_8055_(otherPos);
            if (other.m_60713_(this) && other.m_61143_(f_52858_) != state.m_61143_(f_52858_)) {
                // Partner drops are produced only when the player ability flag tested here is
                // false, using the main-hand item.
                if (!player.m_150110_().f_35937_) {
                    m_49881_(other, level, otherPos, null, player, player.m_21205_());
                }
                level.m_5898_(null, 2001, otherPos, Block.m_49956_(other));
                // The partner is replaced with air's default state after a level event is fired at
                // its position.
                level.m_7731_(otherPos, Blocks.f_50016_.m_49966_(), 18);
            }
        }
        // The parent handling runs last, for the half actually broken, on both sides.
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean client) {
        // Bonemeal applies only to an unripe state. Once it applies, it always succeeds and ripens
        // that half at once.
        return !state.m_61143_(GROWN);
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        level.m_7731_(pos, state.m_61124_(GROWN, true), 2);
    }
}
