// Stand-in for the host (Minecraft 1.20.1): a jukebox holding one record; setting a record starts playing it. The
// song, its sounds and its game events are not rebuilt.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity {
    private ItemStack record = ItemStack.f_41583_;
    private boolean isPlaying;

    public JukeboxBlockEntity(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }

    public ItemStack m_272036_() {
        return record;
    }

    public void m_272287_(ItemStack stack) {
        // Any stack is taken here; the host takes only music discs, and only in a level.
        record = stack;
        isPlaying = !stack.m_41619_();
    }

    public boolean m_272025_() {
        return !record.m_41619_() && isPlaying;
    }

    private void m_272276_(Level level, BlockPos pos, BlockState state) {
    }

    public static void m_239937_(Level level, BlockPos pos, BlockState state, JukeboxBlockEntity jukebox) {
        jukebox.m_272276_(level, pos, state);
    }
}
