// Stand-in for the host (Forge 47): an overlay of the HUD, by id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the id, unlike Forge's record, which also holds the overlay that draws.
 */
public record NamedGuiOverlay(ResourceLocation id) {
}
