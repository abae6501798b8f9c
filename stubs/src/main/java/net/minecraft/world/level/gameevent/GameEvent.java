// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    /**
     * Bare instances with no name or radius, unlike the game's registered events.
     */
    public static final GameEvent f_157792_ = new GameEvent();
    public static final GameEvent f_157806_ = new GameEvent();
    public static final GameEvent f_157816_ = new GameEvent();

    public record Context(Entity f_223711_, BlockState f_223712_) {
        public static Context m_223722_(BlockState state) {
            return new Context(null, state);
        }

        public static Context m_223719_(Entity source, BlockState state) {
            return new Context(source, state);
        }
    }
}
