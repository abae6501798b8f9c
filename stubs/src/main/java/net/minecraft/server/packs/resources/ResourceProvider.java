// Stand-in for the host (Minecraft 1.20.1): where shaders and other resources are read from (none are read here).
package net.minecraft.server.packs.resources;

public interface ResourceProvider {
}
