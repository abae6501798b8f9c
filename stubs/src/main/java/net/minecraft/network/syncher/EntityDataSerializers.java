// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    /**
     * These serializers read and write nothing, unlike the host's.
     */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
    };
}
