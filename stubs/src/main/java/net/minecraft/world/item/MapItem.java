// Stand-in for the host (Minecraft 1.20.1): a filled map, its data kept by the level; carried, it takes its target
// markers, and held, it is drawn: one column of pixels in sixteen a tick (by the game time), near its holder, in the top
// block's colour.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    public MapItem(Item.Properties properties) {
        super(properties);
    }

    public static ItemStack m_42886_(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.f_42573_);
        int id = level.m_7354_();
        level.m_142325_(m_42848_(id), MapItemSavedData.m_164780_(x, z, scale, trackingPosition, unlimitedTracking, level.m_46472_()));
        stack.m_41784_().m_128405_("map", id);
        return stack;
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

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        MapItemSavedData data = m_42853_(stack, level);
        if (level.m_5776_() || data == null) return;
        if (entity instanceof Player player) data.m_77918_(player, stack);
        // Minecraft also draws a map held in the off hand, and never a locked one.
        if (selected) m_42893_(level, entity, data);
    }

    public void m_42893_(Level level, Entity entity, MapItemSavedData data) {
        if (level.m_46472_() != data.f_77887_) return;
        int scale = 1 << data.f_77890_;
        int x = (int) Math.floor(entity.m_20185_() - data.f_256718_) / scale + 64;
        int z = (int) Math.floor(entity.m_20189_() - data.f_256789_) / scale + 64;
        int column = x - 8 + (int) (level.m_46467_() & 15);
        for (int row = z - 8; row < z + 8; row++) {
            if (column < 0 || row < 0 || column >= 128 || row >= 128) continue;
            int blockX = data.f_256718_ + (column - 64) * scale, blockZ = data.f_256789_ + (row - 64) * scale;
            if (level.m_7726_().m_7131_(blockX >> 4, blockZ >> 4) == null) continue;
            BlockPos top = level.m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(blockX, 0, blockZ)).m_7495_();
            // Always NORMAL here; Minecraft shades pixels by the height step to the north and by
            // water depth, and at larger scales uses the commonest colour a pixel covers.
            data.m_164792_(column, row, level.m_8055_(top).m_284242_(level, top).m_284523_(MapColor.Brightness.NORMAL));
        }
    }
}
