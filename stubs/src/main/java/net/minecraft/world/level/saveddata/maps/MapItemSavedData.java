// Stand-in for the host (Minecraft 1.20.1): a map's data; no map is drawn here, so markers are not kept.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public class MapItemSavedData {
    public static void m_77925_(ItemStack stack, BlockPos pos, String id, MapDecoration.Type type) {
    }
}
