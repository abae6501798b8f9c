/*
 * Checks that, one tick after launch, the mod's painting, enchantment and loot function are
 * registered, and that a map colour payload sent to the test player reaches the client handler
 * intact.
 */
package evvomex.thesift;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import evvomex.thesift.enchantment.SoulAbsorption;
import evvomex.thesift.map.SiftExplorationMapFunction;
import evvomex.thesift.network.MapColorsPayload;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;

import org.junit.jupiter.api.Test;

class TheSiftModTest {
    @Test
    void startRegistersWhatTheBootstrapsQueue() {
        TestLaunch.LAUNCHER.tick(1);
        PaintingVariant monarch = BuiltInRegistries.f_257051_.m_7745_(new ResourceLocation("the_sift", "monarch"));
        assertEquals(48, monarch.m_218908_());
        assertEquals(48, monarch.m_218909_());
        // assertSame checks that the registry holds the very instance the holder returns, not just
        // an equal one.
        assertSame(SoulAbsorption.ENCHANTMENT.get(), BuiltInRegistries.f_256876_.m_7745_(new ResourceLocation("the_sift", "soul_absorption")));
        assertNotNull(SiftExplorationMapFunction.TYPE);
        assertSame(SiftExplorationMapFunction.TYPE, BuiltInRegistries.f_256753_.m_7745_(new ResourceLocation("the_sift", "exploration_map")));
    }

    @Test
    void mapColorsReachTheClientHandler() {
        List<MapColorsPayload> received = new ArrayList<>();
        // The handler is a static field, so this collector stays installed after the test ends.
        MapColorsPayload.clientHandler = received::add;
        // A negative value and 127 check that signed bytes pass through unchanged.
        byte[] colors = {1, -2, 3, 127};
        // 300 is above 255, so a passing check shows the id was not narrowed to a byte. The size
        // check that follows shows delivery happens before send returns.
        MapColorsPayload.send(TestLaunch.LAUNCHER.player, 300, colors);
        assertEquals(1, received.size());
        assertEquals(300, received.get(0).mapId());
        assertArrayEquals(colors, received.get(0).colors());
    }
}
