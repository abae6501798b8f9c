// Stand-in for the host (Minecraft 1.20.1): a dimension's type, with the one setting read here, whether it is natural
// (beds and compasses work there).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_63858_) {
}
