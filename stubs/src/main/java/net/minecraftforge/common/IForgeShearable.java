// Stand-in for the host (Forge 47): an entity that shears cut; Forge's shears ask it whether it is ready and what it drops.
package net.minecraftforge.common;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IForgeShearable {
    /**
     * Abstract here, while Forge gives defaults of true and an empty list.
     */
    boolean isShearable(ItemStack item, Level level, BlockPos pos);

    List<ItemStack> onSheared(Player player, ItemStack item, Level level, BlockPos pos, int fortune);
}
