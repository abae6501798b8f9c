// Stand-in for the host (Minecraft 1.20.1): a client-side particle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel f_107208_;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
    }
}
