/*
 * When a LevelChunk on a ServerLevel is marked loaded, schedules a block tick for every
 * ModBlocks.ROYAL_SCULK block in it. Each section is first screened with m_63002_, and only
 * sections that pass are scanned cell by cell. Each match goes into the chunk's own block-tick
 * container at NORMAL priority, due one game tick later.
 */
package evvomex.thesift.mixin;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.ticks.ScheduledTick;
import net.minecraft.world.ticks.TickPriority;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelChunk.class)
public abstract class RoyalSculkChunkLoadMixin {
    @Inject(method = "setLoaded", at = @At("TAIL"), require = 1)
    private void theSift$restorePedestalState(boolean loaded, CallbackInfo ci) {
        LevelChunk chunk = (LevelChunk)(Object)this;
        // Calls with loaded false, and chunks whose level is not a ServerLevel, return without
        // scheduling anything.
        if (!loaded || !(chunk.m_62953_() instanceof ServerLevel level)) return;

        LevelChunkSection[] sections = chunk.m_7103_();
        for (int section = 0; section < sections.length; section++) {
            LevelChunkSection current = sections[section];
            if (!current.m_63002_(state -> state.m_60713_(ModBlocks.ROYAL_SCULK))) continue;
            // The section index becomes a world Y by adding 16 per section to level.m_141937_();
            // if that returns -64, section 5 starts at y 16.
            int baseY = level.m_141937_() + section * 16;
            // Schedule a tick for every royal sculk block in the loaded section
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) {
                if (!current.m_62982_(x, y, z).m_60713_(ModBlocks.ROYAL_SCULK)) continue;
                // Positions are absolute: the chunk origin from m_45604_ and m_45605_ plus the
                // local x and z. The tick is due at m_46467_() + 1, and level.m_183596_() supplies
                // the sub-tick order.
                chunk.m_183531_().m_183393_(new ScheduledTick<>(ModBlocks.ROYAL_SCULK, new BlockPos(
                        chunk.m_7697_().m_45604_() + x, baseY + y, chunk.m_7697_().m_45605_() + z
                ), level.m_46467_() + 1L, TickPriority.NORMAL, level.m_183596_()));
            }
        }
    }
}
