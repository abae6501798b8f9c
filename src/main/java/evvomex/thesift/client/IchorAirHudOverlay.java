/*
 * Replaces the air bubble bar with ichor icons while the block at the player's eye position holds
 * still or flowing ichor. On the pre-render event for the vanilla air overlay, it cancels that
 * overlay and works out whole and bursting icon counts from the player's air. It then draws them
 * right to left from the hotbar's right edge and raises the Forge GUI's shared right-side height,
 * so later right-side bars stack above this row.
 */
package evvomex.thesift.client;

import com.mojang.blaze3d.systems.RenderSystem;

import evvomex.thesift.fluid.ModFluids;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "the_sift", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class IchorAirHudOverlay {
    private static final ResourceLocation ICHOR_AIR = texture("ichor_air");
    private static final ResourceLocation ICHOR_AIR_BURSTING = texture("ichor_air_bursting");

    private IchorAirHudOverlay() {
    }

    @SubscribeEvent
    public static void renderIchorAir(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay() != VanillaGuiOverlay.AIR_LEVEL.type()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || !(minecraft.f_91065_ instanceof ForgeGui gui)) {
            return;
        }

        Fluid eyeFluid = player.m_9236_().m_6425_(BlockPos.m_274561_(player.m_20185_(), player.m_20188_(), player.m_20189_())).m_76152_();
        if (eyeFluid != ModFluids.ICHOR.get() && eyeFluid != ModFluids.FLOWING_ICHOR.get()) {
            return;
        }

        // Cancelling comes only after the ichor check, so outside ichor the vanilla bubbles render
        // as usual and are never drawn beneath these icons.
        event.setCanceled(true);
        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();
        int left = screenWidth / 2 + 91;
        int top = screenHeight - gui.rightHeight;

        int air = player.m_20146_();
        // Clamped to 1 so a zero maximum cannot divide by zero.
        int maxAir = Math.max(1, player.m_6062_());
        // Both counts round up: air 151 of 300 gives full = ceil(4.97) = 5 and partial =
        // ceil(5.03) - 5 = 1, so five whole icons and one bursting one; negative air gives zero of
        // both and draws nothing.
        int full = Mth.m_14165_((air - 2) * 10.0D / maxAir);
        int partial = Mth.m_14165_(air * 10.0D / maxAir) - full;

        GuiGraphics guiGraphics = event.getGuiGraphics();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        for (int i = 0; i < full + partial; i++) {
            ResourceLocation sprite = i < full ? ICHOR_AIR : ICHOR_AIR_BURSTING;
            // Each step of i moves 8 pixels left, so the 9-pixel icons overlap by one.
            guiGraphics.m_280163_(sprite, left - i * 8 - 9, top, 0.0F, 0.0F, 9, 9, 9, 9);
        }
        RenderSystem.disableBlend();
        gui.rightHeight += 10;
    }

    private static ResourceLocation texture(String texture) {
        return new ResourceLocation("the_sift", "textures/gui/" + texture + ".png");
    }
}
