// Stand-in for the host (Minecraft 1.20.1): a vibration a listener has picked up.
package net.minecraft.world.level.gameevent.vibrations;

/**
 * Has no fields here; Minecraft's record holds the game event, its distance and its position.
 */
public record VibrationInfo() {
}
