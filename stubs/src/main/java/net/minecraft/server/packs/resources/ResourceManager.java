// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider {
}
