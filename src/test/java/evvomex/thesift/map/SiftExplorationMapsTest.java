/*
 * Builds explorer maps with SiftExplorationMaps.createAt in The Sift's level and inspects the
 * stack it returns. The first test reads the raw tag: the first Decorations entry must carry the
 * lair structure id and the destination x, and the display tag must carry the map colour. The
 * second test checks that the marker on the saved map data is named with the coral camp map's
 * translation key once the map has been carried for a tick.
 */
package evvomex.thesift.map;

import static org.junit.jupiter.api.Assertions.assertEquals;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.saveddata.maps.MapDecoration;

import org.junit.jupiter.api.Test;

class SiftExplorationMapsTest {
    @Test
    void anExplorerMapMarksItsDestinationAndTakesItsColour() {
        ItemStack map = SiftExplorationMaps.createAt(TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY),
                SiftExplorationMaps.Kind.LAIR, new BlockPos(320, 40, -96));
        assertEquals(Items.f_42573_, map.m_41720_());
        // Decorations is read as a list of compound tags, and only index 0 is checked, so the
        // destination marker is expected first.
        CompoundTag marker = map.m_41783_().m_128437_("Decorations", Tag.f_178203_).m_128728_(0);
        assertEquals("the_sift:sculkers_lair", marker.m_128461_("id"));
        assertEquals(320, marker.m_128451_("x"));
        assertEquals(0x3D5B45, map.m_41698_("display").m_128451_("MapColor"));
    }

    @Test
    void anExplorerMapsMarkerIsNamedForItsKindOnceCarried() {
        ItemStack map = SiftExplorationMaps.createAt(TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY),
                SiftExplorationMaps.Kind.CORAL, new BlockPos(-200, 70, 150));
        TestLaunch.LAUNCHER.player.m_8061_(EquipmentSlot.OFFHAND, map);
        // The offhand is emptied in finally because TestLaunch.LAUNCHER.player is shared with
        // other tests and would otherwise keep carrying the map.
        try {
            TestLaunch.LAUNCHER.tick(1);
        } finally {
            TestLaunch.LAUNCHER.player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        }
        // The marker is read from the map data that the carried tick updated, not from the stack's
        // tag, since its name is only expected after carrying.
        MapDecoration marker = MapItem.m_42853_(map, TestLaunch.LAUNCHER.player.m_9236_()).m_164811_().iterator().next();
        assertEquals("item.the_sift.abandoned_camp_coral_map", marker.m_77810_().getString());
    }
}
