/*
 * Checks how The Sift's private map colours fit into the map palette. Some colours reuse a vanilla
 * palette slot without taking it over, while others own a fixed id. The second test paints a flat
 * patch of Sift blocks, has the shared player hold a map over it for sixteen ticks, and reads two
 * layers. One is the exact colour layer the mod stores beside the map, read through the
 * SiftMapStorage cast. The other is the map's own palette bytes, so the test can see which colours
 * are kept in which layer.
 */
package evvomex.thesift.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.block.SiftMapColors;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import net.minecraft.world.level.material.MapColor;

import org.junit.jupiter.api.Test;

class SiftMapColorsTest {
    @Test
    void privateColoursKeepTheVanillaPaletteAndFixedIdsTakeTheirSlot() {
        TestLaunch.LAUNCHER.tick(1);
        // SIFTSLATE carries its own colour 0xAA3737 but has the same id as vanilla's
        // MapColor.f_283913_. Looking that id up still returns the vanilla colour, so the private
        // colour shares the slot without replacing it.
        assertEquals(0xAA3737, SiftMapColors.SIFTSLATE.f_283871_);
        assertEquals(MapColor.f_283913_.f_283805_, SiftMapColors.SIFTSLATE.f_283805_);
        assertSame(MapColor.f_283913_, MapColor.m_284175_(MapColor.f_283913_.f_283805_));
        // CORAL, by contrast, owns the fixed id 62, and looking that id up returns CORAL itself.
        assertSame(SiftMapColors.CORAL, MapColor.m_284175_(62));
    }

    @Test
    void aMapHeldInTheSiftKeepsTheExactSiftColoursOfItsPixels() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        ServerLevel sift = TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY);
        // A flat 16 by 16 siftslate floor at y 64 covers x and z 4992 to 5007. Because every block
        // sits at the same height, each tested pixel gets the normal shade.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(4992, 64, 4992), new BlockPos(5007, 64, 5007))) {
            sift.m_46597_(pos, ModBlocks.SIFTSLATE.m_49966_());
        }
        sift.m_46597_(new BlockPos(5001, 64, 5000), ModBlocks.SOULSHALE.m_49966_());
        sift.m_46597_(new BlockPos(5002, 64, 5000), ModBlocks.CORAL_GROWTH.m_49966_());
        sift.m_46597_(new BlockPos(5003, 64, 5000), ModBlocks.ICHOR_SNOW_BLOCK.m_49966_());
        ItemStack map = MapItem.m_42886_(sift, 5000, 5000, (byte) 0, true, false);
        Level home = player.m_9236_();
        Vec3 was = player.m_20182_();
        // The player is moved into The Sift and onto the painted area because a held map is only
        // filled in around its holder, in the map's own dimension.
        player.m_284535_(sift);
        player.m_6034_(5000.5, 65, 5000.5);
        player.m_8061_(EquipmentSlot.MAINHAND, map);
        try {
            // Sixteen ticks give the held map time to fill in; the finally block restores the
            // shared player's hand, level and position even if a tick fails.
            TestLaunch.LAUNCHER.tick(16);
        } finally {
            player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            player.m_284535_(home);
            player.m_6034_(was.f_82479_, was.f_82480_, was.f_82481_);
        }
        // Siftslate's 0xAA3737, coral growth's 0xED6C78 and ichor snow's 0xE1BDDD at the normal shade, 220 / 255.
        int pixel = (5000 - 4992 + 64) + (5000 - 4992 + 64) * 128;
        int[] exact = ((SiftMapStorage) MapItem.m_42853_(map, sift)).theSift$colors().snapshot();
        // Worked for siftslate: red 0xAA is 170, and 170 * 220 / 255 truncates to 146, or 0x92;
        // 0x37 is 55, which gives 47, or 0x2F; alpha is 0xFF.
        assertEquals(0xFF922F2F, exact[pixel]);
        assertEquals(0xFFCC5D67, exact[pixel + 2]);
        assertEquals(0xFFC2A3BE, exact[pixel + 3]);
        // Soulshale's colour has its own palette slot, so the palette keeps it and the exact layer does not.
        assertEquals(0, exact[pixel + 1]);
        // The palette byte must be soulshale's colour at the NORMAL brightness, read from the same
        // map data at the same index.
        assertEquals(SiftMapColors.SOULSHALE.m_284523_(MapColor.Brightness.NORMAL), MapItem.m_42853_(map, sift).f_77891_[pixel + 1]);
    }
}
