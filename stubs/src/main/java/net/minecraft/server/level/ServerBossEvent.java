// Stand-in for the host (Minecraft 1.20.1): a boss bar the server shows to the players added to it; no client is sent it here.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name);
    }

    public void m_6543_(ServerPlayer player) {
    }

    public void m_6539_(ServerPlayer player) {
    }

    public void m_7706_() {
    }

    public void m_8321_(boolean visible) {
    }
}
