// Stand-in for the host (Forge 47): the vanilla overlays of the HUD that the stand-in's HUD draws, in Forge's order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    /**
     * Only three of Forge's vanilla overlays exist in this stub.
     */
    CROSSHAIR("crosshair"), BOSS_EVENT_PROGRESS("boss_event_progress"), AIR_LEVEL("air_level");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        type = new NamedGuiOverlay(new ResourceLocation("minecraft", id));
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
