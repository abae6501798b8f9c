// Stand-in for the host (Minecraft 1.20.1): a kind of loot data, by its data-pack folder.
package net.minecraft.world.level.storage.loot;

public class LootDataType<T> {
    public static final LootDataType<LootTable> f_278413_ = new LootDataType<>("loot_tables");

    /**
     * Drops the folder name, which Minecraft's type keeps.
     */
    private LootDataType(String directory) {
    }
}
