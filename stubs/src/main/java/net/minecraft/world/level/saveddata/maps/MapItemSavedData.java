// Stand-in for the host (Minecraft 1.20.1): the contents of a map. The target markers go in the map item's
// "Decorations" list, as vanilla writes them, and onto the map as its carrier ticks; its pixels are kept, but not
// saved or sent.
package net.minecraft.world.level.saveddata.maps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;

public class MapItemSavedData extends SavedData {
    public final int f_256718_;
    public final int f_256789_;
    public final ResourceKey<Level> f_77887_;
    public final byte f_77890_;
    public byte[] f_77891_ = new byte[128 * 128];
    final Map<String, MapDecoration> f_77894_ = new LinkedHashMap<>();

    private MapItemSavedData(int centerX, int centerZ, byte scale, ResourceKey<Level> dimension) {
        this.f_256718_ = centerX;
        this.f_256789_ = centerZ;
        this.f_77890_ = scale;
        this.f_77887_ = dimension;
    }

    public MapItemSavedData() {
        this(0, 0, (byte) 0, Level.f_46428_);
    }

    /** Centred on the grid of maps of its scale that holds the position. */
    public static MapItemSavedData m_164780_(double x, double z, byte scale, boolean trackingPosition, boolean unlimitedTracking,
                                             ResourceKey<Level> dimension) {
        int size = 128 * (1 << scale);
        return new MapItemSavedData(Mth.m_14107_((x + 64.0D) / size) * size + size / 2 - 64,
                Mth.m_14107_((z + 64.0D) / size) * size + size / 2 - 64, scale, dimension);
    }

    public static MapItemSavedData m_164807_(CompoundTag tag) {
        // The tag is ignored here, giving a zero-centred overworld map of scale 0, whereas the
        // game reads the centre, scale, dimension, pixels and markers.
        return new MapItemSavedData();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        return tag;
    }

    public MapItemSavedData m_164775_() {
        return new MapItemSavedData(f_256718_, f_256789_, f_77890_, f_77887_);
    }

    public Packet<?> m_164796_(int mapId, Player player) {
        return null;
    }

    public Iterable<MapDecoration> m_164811_() {
        return f_77894_.values();
    }

    /** The stack's target markers not yet on the map are put on it. */
    public void m_77918_(Player player, ItemStack stack) {
        if (stack.m_41783_() == null) return;
        ListTag decorations = stack.m_41783_().m_128437_("Decorations", Tag.f_178203_);
        for (int i = 0; i < decorations.size(); i++) {
            CompoundTag decoration = decorations.m_128728_(i);
            if (f_77894_.containsKey(decoration.m_128461_("id"))) continue;
            m_77937_(MapDecoration.Type.values()[decoration.m_128451_("type")], player.m_9236_(), decoration.m_128461_("id"),
                    decoration.m_128451_("x"), decoration.m_128451_("z"), 180.0D, null);
        }
    }

    private void m_77937_(MapDecoration.Type type, LevelAccessor level, String id, double x, double z, double rotation, Component name) {
        int scale = 1 << f_77890_;
        // There is no range check here: at scale 0 with centre 0, x = 100 gives 200.5, which is
        // kept as byte -56, whereas the game drops such a non-player marker.
        f_77894_.put(id, new MapDecoration(type, (byte) ((x - f_256718_) / scale * 2 + 0.5), (byte) ((z - f_256789_) / scale * 2 + 0.5),
                (byte) (rotation * 16 / 360), name));
    }

    /** True when the pixel changed. */
    public boolean m_164792_(int x, int z, byte color) {
        if (f_77891_[x + z * 128] == color) return false;
        // Nothing is marked dirty here, whereas the game also flags the pixel for sending and the
        // data for saving.
        f_77891_[x + z * 128] = color;
        return true;
    }

    public static void m_77925_(ItemStack stack, BlockPos pos, String id, MapDecoration.Type type) {
        ListTag decorations = stack.m_41784_().m_128437_("Decorations", Tag.f_178203_);
        stack.m_41700_("Decorations", decorations);
        CompoundTag decoration = new CompoundTag();
        decoration.m_128359_("id", id);
        decoration.m_128405_("type", type.ordinal());
        // The coordinates are written as ints here and no rot entry is added, whereas the game
        // writes doubles and a rot of 180.
        decoration.m_128405_("x", pos.m_123341_());
        decoration.m_128405_("z", pos.m_123343_());
        decorations.add(decoration);
    }
}
