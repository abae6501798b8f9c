// Stand-in for the host (Minecraft 1.20.1): the client's own player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level) {
        super(level);
    }

    /**
     * Runs only the shared player tick; sends nothing to a server.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
    }
}
