/*
 * Keeps a sculk block's ACTIVE flag in step with whether MonarchRitual's pedestal check passes at
 * its position, and plays a sound on each change. refresh is the one place the flag is recomputed.
 * Placing the block schedules a tick one tick later, and that tick calls refresh. onBlockChanged
 * also calls it for this block, for the block above a changed totem, and for the 3x3 layer two
 * blocks above a changed soul block or ichor source. refresh waits until the surrounding chunks
 * are loaded, rescheduling itself every 20 ticks.
 */
package evvomex.thesift.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SculkBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class RoyalSculkBlock extends SculkBlock {

    /**
     * Starts false in the default state; only refresh changes it afterwards.
     */
    public static final net.minecraft.world.level.block.state.properties.BooleanProperty ACTIVE =
            net.minecraft.world.level.block.state.properties.BooleanProperty.m_61465_("active");

    public RoyalSculkBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(ACTIVE, false));
    }

    @Override
    protected void m_7926_(net.minecraft.world.level.block.state.StateDefinition.Builder<net.minecraft.world.level.block.Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(ACTIVE);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState previous, boolean moving) {
        super.m_6807_(state, level, pos, previous, moving);
        // A check is scheduled only when a different block stood here before; changes to this
        // block's own state schedule nothing.
        if (level instanceof net.minecraft.server.level.ServerLevel server && !previous.m_60713_(this)) {
            server.m_186460_(pos, this, 1);
        }
    }

    @Override
    public void m_213897_(BlockState state, net.minecraft.server.level.ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) {
        refresh(level, pos);
    }

    @Override
    public void m_213646_(BlockState state, net.minecraft.server.level.ServerLevel level, BlockPos pos, net.minecraft.world.item.ItemStack tool, boolean dropExperience) {
        // Drops no experience when broken.
    }

    public static void refresh(net.minecraft.server.level.ServerLevel level, BlockPos pos) {
        // Shifting by 4 turns a block coordinate into a chunk coordinate, for example x = -17
        // gives chunk -2. getChunkNow returns null for an unloaded chunk instead of loading it.
        net.minecraft.world.level.chunk.LevelChunk chunk = level.m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        if (chunk == null) return;
        BlockState state = chunk.m_8055_(pos);
        // The block may have been replaced before a scheduled tick runs, so stale ticks stop here.
        if (!state.m_60713_(ModBlocks.ROYAL_SCULK)) return;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (level.m_7726_().m_7131_((pos.m_123341_() + x) >> 4, (pos.m_123343_() + z) >> 4) == null) {
                    // Retry later until all neighbouring chunks of the 3x3 area are loaded.
                    level.m_186460_(pos, state.m_60734_(), 20);
                    return;
                }
            }
        }

        boolean active = evvomex.thesift.entity.MonarchRitual.matchesPedestal(level, pos);
        // An unchanged result returns early, so repeated refreshes cause no block update and no
        // sound.
        if (state.m_61143_(ACTIVE) == active) return;
        // Flag 2 sends the new state to clients.
        level.m_7731_(pos, state.m_61124_(ACTIVE, active), 2);
        playTransition(level, pos, active);
    }

    private static void playTransition(net.minecraft.server.level.ServerLevel level, BlockPos pos, boolean active) {
        // Pitch is 0.6 plus up to 0.4, giving a range of 0.6 to 1.0.
        level.m_5594_(null, pos, active ? evvomex.thesift.sound.ModSounds.ROYAL_SCULK_ACTIVATE : evvomex.thesift.sound.ModSounds.ROYAL_SCULK_DEACTIVATE,
                net.minecraft.sounds.SoundSource.BLOCKS, 2.0F, 0.6F + level.m_213780_().m_188501_() * 0.4F);
    }

    private static boolean ichorSource(BlockState state) {
        var fluid = state.m_60819_();
        // Only an ichor source block counts; flowing ichor does not.
        return evvomex.thesift.fluid.IchorWaterlogging.isIchor(fluid.m_76152_()) && fluid.m_76170_();
    }

    public static void onBlockChanged(net.minecraft.server.level.ServerLevel level, BlockPos pos,
                                      BlockState previous, BlockState current) {
        // Calls made off the server's own thread are ignored.
        if (!level.m_7654_().m_18695_()) return;
        boolean oldSource = ichorSource(previous);
        boolean newSource = ichorSource(current);
        // The same block with the same ichor-source status means only properties changed, such as
        // ACTIVE itself, so nothing needs rechecking.
        if (previous.m_60734_() == current.m_60734_() && oldSource == newSource) return;

        boolean oldRoyal = previous.m_60713_(ModBlocks.ROYAL_SCULK);
        boolean royal = current.m_60713_(ModBlocks.ROYAL_SCULK);
        boolean totem = previous.m_60713_(ModBlocks.SOULSHALE_TOTEM) || current.m_60713_(ModBlocks.SOULSHALE_TOTEM);
        boolean base = previous.m_60713_(ModBlocks.SOUL_BLOCK) || current.m_60713_(ModBlocks.SOUL_BLOCK);
        if (!oldRoyal && !royal && !totem && !base && oldSource == newSource) return;

        // refresh exits once the block is no longer royal sculk, so removing an active one plays
        // the deactivate sound here instead.
        if (oldRoyal && !royal && previous.m_61143_(ACTIVE)) playTransition(level, pos, false);
        if (royal) refresh(level, pos);
        if (totem) refresh(level, pos.m_7494_());

        // A change at y = 60 refreshes the nine blocks at y = 62, with x and z offsets from -1 to
        // 1.
        if (base || oldSource != newSource) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    refresh(level, pos.m_7918_(x, 2, z));
                }
            }
        }
    }
}
