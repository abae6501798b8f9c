// Stand-in for the host (Minecraft 1.20.1): why a mob is spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    /**
     * Only three of the host's spawn reasons are here.
     */
    NATURAL,
    CHUNK_GENERATION,
    STRUCTURE
}
