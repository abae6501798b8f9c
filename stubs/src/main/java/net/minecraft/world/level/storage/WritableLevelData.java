// Stand-in for the host (Minecraft 1.20.1): level data a level may change.
package net.minecraft.world.level.storage;

public interface WritableLevelData extends LevelData {
}
