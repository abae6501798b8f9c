/*
 * A BoatRenderer that keeps whichever model the vanilla renderer picks for a boat but pairs it
 * with one overgrown willow texture. That texture is fixed at construction by whether the boat has
 * a chest.
 */
package evvomex.thesift.client.entity;

import com.mojang.datafixers.util.Pair;

import net.minecraft.client.model.ListModel;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

/**
 * The overgrown willow boats: the vanilla boat models with the overgrown willow texture.
 */
public final class WillowBoatRenderer extends BoatRenderer {
    private final ResourceLocation texture;

    public WillowBoatRenderer(EntityRendererProvider.Context context, boolean chest) {
        super(context, chest);
        // true gives textures/entity/chest_boat/overgrown_willow.png; false gives
        // textures/entity/boat/overgrown_willow.png.
        this.texture = new ResourceLocation("the_sift", "textures/entity/" + (chest ? "chest_boat" : "boat") + "/overgrown_willow.png");
    }

    @Override
    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
        // Only the model half of super's pair is kept, so the boat's own type never changes the
        // texture.
        return Pair.of(texture, super.getModelWithLocation(boat).getSecond());
    }
}
