/*
 * After renderCrosshair, draws a 16 by 4 cooldown indicator just above the screen centre. This
 * happens while the local player has the Monarch elytra in the chest slot and its item cooldown is
 * above zero. A full background strip is drawn first, then a progress strip that widens as the
 * cooldown falls. Both use a colour-inverting blend, and the blend state is reset afterwards.
 */
package evvomex.thesift.client.mixin;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import evvomex.thesift.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class MonarchFlightHudMixin {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("the_sift", "textures/gui/monarch_elytra_indicator_background.png");
    private static final ResourceLocation PROGRESS = new ResourceLocation("the_sift", "textures/gui/monarch_elytra_indicator_progress.png");

    @Inject(method = "renderCrosshair", at = @At("RETURN"))
    private void theSift$cooldown(GuiGraphics graphics, CallbackInfo callback) {
        Minecraft client = Minecraft.m_91087_();
        LocalPlayer player = client.f_91074_;
        if (player == null || client.f_91066_.f_92062_ || !client.f_91066_.m_92176_().m_90612_()
                || player.m_5833_() || !player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.MONARCH_ELYTRA)) return;

        float cooldown = player.m_36335_().m_41521_(ModItems.MONARCH_ELYTRA, 0.0F);
        // At zero or below no indicator is drawn at all, not even the background.
        if (cooldown <= 0.0F) return;

        // Subtracting 8 centres the 16-pixel strip horizontally; the strip sits 12 pixels above
        // the vertical centre.
        int x = graphics.m_280182_() / 2 - 8;
        int y = graphics.m_280206_() / 2 - 12;
        graphics.m_280262_();
        RenderSystem.enableBlend();
        // Colour becomes src × (1 − dst) + dst × (1 − src), which inverts against what is beneath.
        // Alpha takes the source value.
        RenderSystem.blendFuncSeparate(
            GlStateManager.SourceFactor.ONE_MINUS_DST_COLOR,
            GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR,
            GlStateManager.SourceFactor.ONE,
            GlStateManager.DestFactor.ZERO
        );
        graphics.m_280163_(BACKGROUND, x, y, 0.0F, 0.0F, 16, 4, 16, 4);
        // Worked example: cooldown 0.25 gives (1 − 0.25) × 16 = 12 pixels. A cooldown near 1 gives
        // 0 and the progress strip is skipped; min caps the width at 16.
        int progressWidth = Math.min(16, (int) ((1.0F - cooldown) * 16.0F));
        if (progressWidth > 0) graphics.m_280163_(PROGRESS, x, y, 0.0F, 0.0F, progressWidth, 4, 16, 4);
        graphics.m_280262_();
        // Restores the default blend function and disables blending so later HUD drawing is
        // unaffected.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }
}
