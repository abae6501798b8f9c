/*
 * Checks that extended map colours sent by the server reach the texture the client draws for a
 * held map. The test packs a 128-by-128 ARGB array into bytes, sends it through MapColorsPayload
 * for map 41, and registers the client's map data under that id. It then puts a map stack with id
 * 41 in the player's hand, renders one frame, and reads that map's dynamic texture.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;

import evvomex.thesift.network.MapColorsPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.junit.jupiter.api.Test;

class MapColorsClientTest {
    @Test
    void aHeldMapShowsTheExtendedColoursTheServerSent() {
        Minecraft client = ClientTestLaunch.CLIENT.client;
        int[] pixels = new int[128 * 128];
        // The pixel at x 5, y 7 is stored row by row, so its index is 5 + 7 × 128.
        pixels[5 + 7 * 128] = 0xFF123456;
        ByteBuffer bytes = ByteBuffer.allocate(pixels.length * 4);
        // A new ByteBuffer is big-endian, so each int goes out as the bytes A, R, G, B in that
        // order.
        bytes.asIntBuffer().put(pixels);
        MapColorsPayload.send(ClientTestLaunch.CLIENT.launcher.player, 41, bytes.array());
        // The vanilla map packet and the held stack, as the server sends them.
        client.f_91073_.m_257583_("map_41", new MapItemSavedData());
        ItemStack map = new ItemStack(Items.f_42573_);
        map.m_41784_().m_128405_("map", 41);
        client.f_91074_.m_8061_(EquipmentSlot.MAINHAND, map);

        ClientTestLaunch.CLIENT.render();
        // The hand is emptied before the asserts so that a failure still leaves later tests an
        // empty main hand.
        client.f_91074_.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        DynamicTexture texture = (DynamicTexture) client.m_91097_().m_118506_(new ResourceLocation("dynamic/map/41_1"));
        // The texture holds the sent value with its 12 and 56 bytes swapped, so this compares
        // against 0xFF563412 and not 0xFF123456.
        assertEquals(0xFF563412, texture.m_117991_().m_84985_(5, 7));
        // The next pixel was sent as 0, and it stays 0.
        assertEquals(0, texture.m_117991_().m_84985_(6, 7));
    }
}
