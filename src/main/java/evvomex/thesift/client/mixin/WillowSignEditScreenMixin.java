/*
 * This mixin replaces the sign editor's board drawing for the two willow woods. It picks a wood
 * name from the edited block state and builds the texture path from it. It then shifts and scales
 * the pose, draws the board, and cancels the original method. Any other block state returns early,
 * so the original drawing runs instead.
 */
package evvomex.thesift.client.mixin;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.SignEditScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Swaps the sign editor's board backdrop for willow signs. The texture is chosen
 * from the edited block's state.
 */
@Mixin(SignEditScreen.class)
public abstract class WillowSignEditScreenMixin {
    /**
     * The injection must be cancellable so that ci.cancel() can skip the original drawing once the
     * willow board is drawn.
     */
    @Inject(method = "renderSignBackground", at = @At("HEAD"), cancellable = true)
    private void theSift$willowBoard(GuiGraphics guiGraphics, BlockState state, CallbackInfo ci) {
        String wood;

        // wood is always assigned below, because the only other branch returns. For example, a
        // wall ash willow sign gives "ash_willow".
        if (state.m_60713_(ModBlocks.OVERGROWN_WILLOW_SIGN)
                || state.m_60713_(ModBlocks.OVERGROWN_WILLOW_WALL_SIGN)) wood = "overgrown_willow";
        else if (state.m_60713_(ModBlocks.ASH_WILLOW_SIGN)
                || state.m_60713_(ModBlocks.ASH_WILLOW_WALL_SIGN))
            wood = "ash_willow";
        else return;

        ResourceLocation texture = new ResourceLocation("the_sift", "textures/gui/signs/" + wood + ".png");
        // A StandingSignBlock state samples all 26 rows of the 24x26 sheet. Any other state, such
        // as a wall sign, samples only the top 12 rows.
        int height = state.m_60734_() instanceof StandingSignBlock ? 26 : 12;

        // The pose is shifted 27 units down the y axis and then scaled by 3.9 on x and y. The
        // 24-wide blit starting at x -12 therefore spans -46.8 to 46.8 around the shifted origin.
        guiGraphics.m_280168_().m_252880_(0.0F, 27.0F, 0.0F);
        guiGraphics.m_280168_().m_85841_(3.9F, 3.9F, 1.0F);
        guiGraphics.m_280163_(texture, -12, -13, 0.0F, 0.0F, 24, height, 24, 26);
        // Cancelling skips the original backdrop so it is not drawn over the willow board.
        ci.cancel();
    }
}
