/*
 * Inspects what the HUD draws by handing its render method a GuiGraphics subclass that records
 * only the calls a test cares about, then asserting on the recorded texture widths or red tint
 * values. The boss bar test instead reads the overlay's event map after the monarch syncs. Shared
 * state, such as the player's chest slot and the overlay's event map, is put back before the
 * assertion so that a failure doesn't leak into other tests.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.MonarchEntity;
import evvomex.thesift.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class HudClientTest {
    private final Minecraft client = ClientTestLaunch.CLIENT.client;

    @Test
    void theMonarchElytrasCooldownFillsOverTheCrosshairAsItRunsOut() {
        LocalPlayer player = client.f_91074_;
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.MONARCH_ELYTRA));
        player.m_36335_().m_41524_(ModItems.MONARCH_ELYTRA, 4);
        // A cooldown set to 4 and advanced three times leaves the progress part drawn 12 wide
        // against a 16 wide background, which is 3/4 of it.
        for (int tick = 0; tick < 3; tick++) player.m_36335_().m_41518_();
        List<String> drawn = new ArrayList<>();
        client.f_91065_.m_280421_(new GuiGraphics() {
            @Override
            public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
                // Records each texture path with its drawn width, so the list below checks both
                // what was drawn and how wide.
                drawn.add(texture.m_135815_() + " " + width);
            }
        }, 0.0F);
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        assertEquals(List.of("textures/gui/monarch_elytra_indicator_background.png 16", "textures/gui/monarch_elytra_indicator_progress.png 12"), drawn);
    }

    @Test
    void theMonarchsBossBarIsDrawnInItsTintAndTheNextInWhite() {
        // Puts a bar with the monarch's translation key straight into the overlay map, under a
        // random id.
        client.f_91065_.m_93090_().f_93699_.put(UUID.randomUUID(), new LerpingBossEvent(Component.m_237115_("entity.the_sift.monarch")));
        List<Float> reds = new ArrayList<>();
        client.f_91065_.m_280421_(new GuiGraphics() {
            @Override
            public void m_280246_(float red, float green, float blue, float alpha) {
                reds.add(red);
            }
        }, 0.0F);
        client.f_91065_.m_93090_().f_93699_.clear();
        // The first red recorded is 0x4F / 255, about 0.31, for the monarch's bar, and the next is
        // 1.0.
        assertEquals(List.of(0x4F / 255.0F, 1.0F), reds);
    }

    @Test
    void theMonarchsBarShowsItsHealthToThePlayerNearUntilItIsGone() {
        ServerPlayer player = ClientTestLaunch.CLIENT.launcher.player;
        MonarchEntity monarch = ModEntities.MONARCH.m_20615_(player.m_9236_());
        monarch.m_6034_(player.m_20185_() + 6.0D, player.m_20186_(), player.m_20189_());
        player.m_9236_().m_7967_(monarch);
        // Health set to 320 must show as progress 0.8 on the synced bar.
        monarch.m_21153_(320.0F);
        ClientTestLaunch.CLIENT.tick(1);
        assertEquals(List.of(0.8F), client.f_91065_.m_93090_().f_93699_.values().stream().map(LerpingBossEvent::m_142717_).toList());
        monarch.m_146870_();
        // The bar is gone right after the discard, with no further tick.
        assertTrue(client.f_91065_.m_93090_().f_93699_.isEmpty());
    }
}
