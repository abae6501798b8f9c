// Stand-in for the host (Minecraft 1.20.1): a filled map; drawing its contents is not rebuilt.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    public MapItem(Item.Properties properties) {
        super(properties);
    }

    public static ItemStack m_42886_(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        return new ItemStack(Items.f_42573_);
    }

    /** The map id the stack's "map" tag holds, or null. */
    public static Integer m_151131_(ItemStack stack) {
        return stack.m_41783_() != null && stack.m_41783_().m_128441_("map") ? stack.m_41783_().m_128451_("map") : null;
    }

    public static String m_42848_(int id) {
        return "map_" + id;
    }

    public static MapItemSavedData m_42853_(ItemStack stack, Level level) {
        Integer id = m_151131_(stack);
        return id == null ? null : level.m_7489_(m_42848_(id));
    }

    public static void m_42850_(ServerLevel level, ItemStack stack) {
    }
}
