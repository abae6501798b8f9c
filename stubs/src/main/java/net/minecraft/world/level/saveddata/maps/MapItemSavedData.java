// Stand-in for the host (Minecraft 1.20.1): the contents of a map. The target markers go in the map item's
// "Decorations" list, as vanilla writes them; nothing is drawn, so the data carries no pixels and sends no updates.
package net.minecraft.world.level.saveddata.maps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

public class MapItemSavedData extends SavedData {
    final Map<String, MapDecoration> f_77894_ = new LinkedHashMap<>();

    public static MapItemSavedData m_164807_(CompoundTag tag) {
        return new MapItemSavedData();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        return tag;
    }

    public MapItemSavedData m_164775_() {
        return new MapItemSavedData();
    }

    public Packet<?> m_164796_(int mapId, Player player) {
        return null;
    }

    public Iterable<MapDecoration> m_164811_() {
        return f_77894_.values();
    }

    public static void m_77925_(ItemStack stack, BlockPos pos, String id, MapDecoration.Type type) {
        ListTag decorations = stack.m_41784_().m_128437_("Decorations", Tag.f_178203_);
        stack.m_41700_("Decorations", decorations);
        CompoundTag decoration = new CompoundTag();
        decoration.m_128359_("id", id);
        decoration.m_128405_("type", type.ordinal());
        decoration.m_128405_("x", pos.m_123341_());
        decoration.m_128405_("z", pos.m_123343_());
        decorations.add(decoration);
    }
}
