// Stand-in for the host (Minecraft 1.20.1): a level's scheduled ticks; each runs once its game time has come.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;

public class LevelTicks<T> implements TickContainerAccess<T> {
    private final List<ScheduledTick<T>> ticks = new ArrayList<>();

    @Override
    public void m_183393_(ScheduledTick<T> tick) {
        ticks.add(tick);
    }

    public void m_193225_(long gameTime, int max, BiConsumer<BlockPos, T> ticker) {
        // Ignores max and priority, running due ticks as added; Minecraft caps and sorts them.
        for (ScheduledTick<T> tick : List.copyOf(ticks)) {
            if (tick.f_193378_() > gameTime) continue;
            ticks.remove(tick);
            ticker.accept(tick.f_193377_(), tick.f_193376_());
        }
    }
}
