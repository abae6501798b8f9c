// Stand-in for the host (Minecraft 1.20.1): a dispenser spits one of the stack out; the spat item is not simulated.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.world.item.ItemStack;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public final ItemStack m_6115_(BlockSource source, ItemStack stack) {
        return m_7498_(source, stack);
    }

    protected ItemStack m_7498_(BlockSource source, ItemStack stack) {
        // Only shrinks the stack; the game also throws the item out.
        stack.m_41774_(1);
        return stack;
    }
}
