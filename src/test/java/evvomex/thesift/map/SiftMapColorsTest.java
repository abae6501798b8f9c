package evvomex.thesift.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import evvomex.thesift.TestLaunch;
import evvomex.thesift.block.SiftMapColors;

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
}
