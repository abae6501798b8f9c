// Stand-in for the host (Minecraft 1.20.1): the server a client runs in its own process for a single-player world.
package net.minecraft.client.server;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(List<ResourceKey<Level>> dimensions) {
        super(dimensions);
    }
}
