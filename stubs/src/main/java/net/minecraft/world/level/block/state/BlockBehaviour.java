// Stand-in for the host (Minecraft 1.20.1): the behaviour a block has by default.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    public static class Properties {
    }
}
