// Stand-in for the host (Minecraft 1.20.1): a smithing table's menu; the player taking its result calls onTake. Its
// slots and recipes are not rebuilt.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SmithingMenu {
    public SmithingMenu(int containerId, Inventory inventory) {
    }

    /**
     * Empty here; the host's menu uses up the inputs and plays the smithing sound.
     */
    public void m_142365_(Player player, ItemStack stack) {
    }
}
