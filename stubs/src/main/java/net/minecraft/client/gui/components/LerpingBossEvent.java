// Stand-in for the host (Minecraft 1.20.1): a boss bar as the client holds it.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class LerpingBossEvent extends BossEvent {
    public LerpingBossEvent(Component name) {
        super(name);
    }
}
