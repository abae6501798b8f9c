// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.entity.monster.warden;

public enum AngerLevel {
    /**
     * Only CALM here; the host also has AGITATED and ANGRY.
     */
    CALM
}
