/*
 * Renders boats and chest boats with the ash willow texture while keeping the vanilla boat model.
 * The constructor builds one texture path from the chest flag, and getModelWithLocation puts that
 * texture into the pair the superclass returns.
 */
package evvomex.thesift.client.entity;

import com.mojang.datafixers.util.Pair;

import net.minecraft.client.model.ListModel;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

public final class AshWillowBoatRenderer extends BoatRenderer {
    private final ResourceLocation texture;

    public AshWillowBoatRenderer(EntityRendererProvider.Context context, boolean chest) {
        super(context, chest);
        // A true chest flag gives "textures/entity/chest_boat/ash_willow.png" in the the_sift
        // namespace, and false gives "textures/entity/boat/ash_willow.png".
        this.texture = new ResourceLocation("the_sift", "textures/entity/" + (chest ? "chest_boat" : "boat") + "/ash_willow.png");
    }

    @Override
    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
        // Only the model half of the superclass pair is kept, so BoatRenderer still chooses the
        // model while every boat drawn by this instance gets the same texture.
        return Pair.of(texture, super.getModelWithLocation(boat).getSecond());
    }
}
