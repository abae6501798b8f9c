/*
 * Draws the dark sniffer with the vanilla sniffer renderer and model, changing only the texture.
 */
package evvomex.thesift.client.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SnifferRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.sniffer.Sniffer;

public final class DarkSnifferRenderer extends SnifferRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("the_sift", "textures/entity/dark_sniffer/dark_sniffer.png");

    public DarkSnifferRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Sniffer entity) {
        // m_5478_ ignores its argument, so every sniffer this renderer draws uses the one static
        // texture, whatever its state.
        return TEXTURE;
    }
}
