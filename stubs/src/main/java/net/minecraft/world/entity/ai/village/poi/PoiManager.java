// Stand-in for the host (Minecraft 1.20.1): the points of interest of a level.
package net.minecraft.world.entity.ai.village.poi;

public class PoiManager {
}
