// Stand-in for the host (Minecraft 1.20.1): the server's light engine, handed to the generation steps; it lights nothing.
package net.minecraft.server.level;

import net.minecraft.world.level.lighting.LevelLightEngine;

public class ThreadedLevelLightEngine extends LevelLightEngine {
}
