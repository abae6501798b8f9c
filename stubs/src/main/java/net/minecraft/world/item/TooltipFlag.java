// Stand-in for the host (Minecraft 1.20.1): whether a tooltip shows its advanced lines.
package net.minecraft.world.item;

/**
 * Has no methods here, unlike Minecraft's, which has isAdvanced.
 */
public interface TooltipFlag {
}
