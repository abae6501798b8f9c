/*
 * Keeps the tint chosen at the head of drawBar in a field so the return hook knows whether to
 * reset the colour.
 */
package evvomex.thesift.client.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.BossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tints the boss bars of the Monarch and the Monarch's Echo, matched by the
 * translation key of the bar's name.
 */
@Mixin(BossHealthOverlay.class)
public abstract class MonarchBossBarMixin {
    /**
     * -1 means untinted. Any name that is not TranslatableContents, or any other key, leaves it at
     * -1.
     */
    @Unique private int theSift$monarchTint = -1;

    @Inject(method = "drawBar(Lnet/minecraft/client/gui/GuiGraphics;IILnet/minecraft/world/BossEvent;)V",
        at = @At("HEAD"))
    private void theSift$barColor(GuiGraphics graphics, int x, int y, BossEvent event, CallbackInfo callback) {
        // Reset before each bar so one tinted bar never carries its tint to the next.
        theSift$monarchTint = -1;
        if (event.m_18861_().m_214077_() instanceof TranslatableContents translated) {
            theSift$monarchTint = switch (translated.m_237508_()) {
                case "entity.the_sift.monarch" -> 0xFF4FA789;
                case "entity.the_sift.monarch_echo" -> 0xFF8FEBE4;
                default -> -1;
            };
        }
        if (theSift$monarchTint == -1) return;
        // Worked example: 0xFF4FA789 gives red 0x4F = 79 → 0.310, green 0xA7 = 167 → 0.655, blue
        // 0x89 = 137 → 0.537. The top byte is ignored and alpha is set to 1.
        graphics.m_280246_(
            ((theSift$monarchTint >> 16) & 0xFF) / 255.0F,
            ((theSift$monarchTint >> 8) & 0xFF) / 255.0F,
            (theSift$monarchTint & 0xFF) / 255.0F,
            1.0F
        );
    }

    @Inject(method = "drawBar(Lnet/minecraft/client/gui/GuiGraphics;IILnet/minecraft/world/BossEvent;)V",
        at = @At("RETURN"))
    private void theSift$restoreColor(GuiGraphics graphics, int x, int y, BossEvent event, CallbackInfo callback) {
        // Only tinted bars reset the colour, to opaque white; untinted bars leave it as drawBar
        // left it.
        if (theSift$monarchTint != -1) graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
