// Stand-in for the host (Minecraft 1.20.1): a structure kind. No structure generation here.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
