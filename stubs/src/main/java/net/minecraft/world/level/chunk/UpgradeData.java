// Stand-in for the host (Minecraft 1.20.1): what a chunk from an older version still needs.
package net.minecraft.world.level.chunk;

public class UpgradeData {
    public static final UpgradeData f_63320_ = new UpgradeData();
}
