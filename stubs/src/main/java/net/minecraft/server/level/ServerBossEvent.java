// Stand-in for the host (Minecraft 1.20.1): a boss bar the server shows to the players added to it while it is visible. With no
// second process, the client whose player sees it holds the bar in its boss overlay, as the host's boss event packets would have it.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> f_8296_ = new HashSet<>();
    private boolean f_8298_ = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        // Color and overlay are dropped here; the host's bar keeps both.
        super(name);
    }

    public void m_6543_(ServerPlayer player) {
        f_8296_.add(player);
        send(player);
    }

    public void m_6539_(ServerPlayer player) {
        f_8296_.remove(player);
        send(player);
    }

    public void m_7706_() {
        List.copyOf(f_8296_).forEach(this::m_6539_);
    }

    public void m_8321_(boolean visible) {
        f_8298_ = visible;
        f_8296_.forEach(this::send);
    }

    @Override
    public void m_142711_(float progress) {
        super.m_142711_(progress);
        f_8296_.forEach(this::send);
    }

    /** The player's client, if it is the client here, shows the bar while the player sees it, with its name and progress. */
    private void send(ServerPlayer player) {
        Minecraft client = Minecraft.m_91087_();
        if (client == null || client.f_91074_ == null || !client.f_91074_.m_20148_().equals(player.m_20148_())) return;
        Map<UUID, LerpingBossEvent> bars = client.f_91065_.m_93090_().f_93699_;
        if (!f_8298_ || !f_8296_.contains(player)) {
            bars.remove(m_18860_());
            return;
        }
        // Only name and progress reach the client bar here; the host's packets also carry color,
        // overlay and flags.
        LerpingBossEvent bar = bars.computeIfAbsent(m_18860_(), id -> new LerpingBossEvent(m_18861_()));
        bar.m_6456_(m_18861_());
        bar.m_142711_(m_142717_());
    }
}
