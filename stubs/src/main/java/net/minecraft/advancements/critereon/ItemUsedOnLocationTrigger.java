// Stand-in for the host (Minecraft 1.20.1): the trigger of an item used on a block; matches no criterion here.
package net.minecraft.advancements.critereon;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ItemUsedOnLocationTrigger {
    /**
     * Does nothing; the game's trigger grants matching player criteria.
     */
    public void m_285767_(ServerPlayer player, BlockPos pos, ItemStack stack) {
    }
}
