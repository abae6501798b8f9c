/*
 * Before the hanging-sign editor draws its backdrop, this mixin checks the edited block state
 * against the overgrown willow and ash willow hanging-sign blocks. On a match it overwrites the
 * screen's texture field f_243720_ with that wood's texture. Block states that match neither leave
 * the field untouched.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.HangingSignEditScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Swaps the hanging sign editor backdrop for willow signs.
 */
@Mixin(HangingSignEditScreen.class)
public abstract class WillowHangingSignEditScreenMixin {
    /**
     * A single shared instance, reused on every render of an overgrown willow hanging sign.
     */
    private static final ResourceLocation THE_SIFT$TEXTURE = new ResourceLocation("the_sift",
            "textures/gui/hanging_signs/overgrown_willow.png");

    // The texture field is final in vanilla; Mutable allows reassigning it here.
    @Shadow
    @Final
    @Mutable
    private ResourceLocation f_243720_;

    /**
     * The injection sits at the head and does not cancel, so the original method still runs and
     * draws with whatever f_243720_ holds after this swap.
     */
    @Inject(method = "renderSignBackground", at = @At("HEAD"))
    private void theSift$useWillowTexture(GuiGraphics guiGraphics, BlockState state, CallbackInfo ci) {
        // The standing and wall variants share one texture, so m_60713_ is tested against each
        // block of the pair.
        if (state.m_60713_(ModBlocks.OVERGROWN_WILLOW_HANGING_SIGN)
                || state.m_60713_(ModBlocks.OVERGROWN_WILLOW_WALL_HANGING_SIGN))
            f_243720_ = THE_SIFT$TEXTURE;
        // If neither pair matches, f_243720_ keeps the value it already had.
        if (state.m_60713_(ModBlocks.ASH_WILLOW_HANGING_SIGN)
                || state.m_60713_(ModBlocks.ASH_WILLOW_WALL_HANGING_SIGN))
            f_243720_ = new ResourceLocation("the_sift", "textures/gui/hanging_signs/ash_willow.png");
    }
}
