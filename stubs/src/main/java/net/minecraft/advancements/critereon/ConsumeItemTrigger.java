// Stand-in for the host (Minecraft 1.20.1): the trigger of an item consumed; matches no criterion here.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
    /**
     * Does nothing; the game's trigger grants matching criteria.
     */
    public void m_23682_(ServerPlayer player, ItemStack stack) {
    }
}
