// Stand-in for the host (Minecraft 1.20.1): the vanilla boat renderer; the model is chosen by the boat's wood type and chest flag.
package net.minecraft.client.renderer.entity;

import com.mojang.datafixers.util.Pair;

import net.minecraft.client.model.ListModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

public class BoatRenderer extends EntityRenderer<Boat> {
    private final boolean chest;

    public BoatRenderer(EntityRendererProvider.Context context, boolean chest) {
        super(context);
        this.chest = chest;
    }

    @Override
    public ResourceLocation m_5478_(Boat boat) {
        return getModelWithLocation(boat).getFirst();
    }

    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
        // Always oak and an empty model; the game's picks both by wood type.
        return Pair.of(new ResourceLocation("textures/entity/" + (chest ? "chest_boat" : "boat") + "/oak.png"), new ListModel<>() {
        });
    }
}
