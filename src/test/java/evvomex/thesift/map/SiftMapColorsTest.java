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
        assertEquals(0xAA3737, SiftMapColors.SIFTSLATE.f_283871_);
        assertEquals(MapColor.f_283913_.f_283805_, SiftMapColors.SIFTSLATE.f_283805_);
        assertSame(MapColor.f_283913_, MapColor.m_284175_(MapColor.f_283913_.f_283805_));
        assertSame(SiftMapColors.CORAL, MapColor.m_284175_(62));
    }

    @Test
    void aMapHeldInTheSiftKeepsTheExactSiftColoursOfItsPixels() {
        ServerPlayer player = TestLaunch.LAUNCHER.player;
        ServerLevel sift = TestLaunch.LAUNCHER.server.m_129880_(TheSiftDimension.LEVEL_KEY);
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(4992, 64, 4992), new BlockPos(5007, 64, 5007))) {
            sift.m_46597_(pos, ModBlocks.SIFTSLATE.m_49966_());
        }
        ItemStack map = MapItem.m_42886_(sift, 5000, 5000, (byte) 0, true, false);
        Level home = player.m_9236_();
        Vec3 was = player.m_20182_();
        player.m_284535_(sift);
        player.m_6034_(5000.5, 65, 5000.5);
        player.m_8061_(EquipmentSlot.MAINHAND, map);
        try {
            TestLaunch.LAUNCHER.tick(16);
        } finally {
            player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            player.m_284535_(home);
            player.m_6034_(was.f_82479_, was.f_82480_, was.f_82481_);
        }
        // Siftslate's 0xAA3737 at the normal shade, 220 / 255.
        int pixel = (5000 - 4992 + 64) + (5000 - 4992 + 64) * 128;
        assertEquals(0xFF922F2F, ((SiftMapStorage) MapItem.m_42853_(map, sift)).theSift$colors().snapshot()[pixel]);
    }
}
