// Stand-in for the host (Minecraft 1.20.1): natural spawning, whose per-tick state counts the spawnable chunks; the stand-in spawns nothing.
package net.minecraft.world.level;

public final class NaturalSpawner {
    public static class SpawnState {
        private final int spawnableChunkCount;

        public SpawnState(int spawnableChunkCount) {
            this.spawnableChunkCount = spawnableChunkCount;
        }

        public int m_47126_() {
            return spawnableChunkCount;
        }
    }
}
