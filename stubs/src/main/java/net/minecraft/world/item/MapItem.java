// Stand-in for the host (Minecraft 1.20.1): a filled map; drawing its contents is not rebuilt.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MapItem extends Item {
    public MapItem(Item.Properties properties) {
        super(properties);
    }

    public static ItemStack m_42886_(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        return new ItemStack(Items.f_42573_);
    }

    public static void m_42850_(ServerLevel level, ItemStack stack) {
    }
}
