// Stand-in for the host (Minecraft 1.20.1): /locate structure; vanilla's search is not rebuilt and no structure generates, so the result is 0.
package net.minecraft.server.commands;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.ResourceOrTagKeyArgument;
import net.minecraft.world.level.levelgen.structure.Structure;

public class LocateCommand {
    /**
     * Never throws; the host does when none found.
     */
    public static int m_214471_(CommandSourceStack source, ResourceOrTagKeyArgument.Result<Structure> structure) {
        return 0;
    }
}
