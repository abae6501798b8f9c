// Stand-in for the host (Minecraft 1.20.1): a player's 36 main slots; adding fills matching stacks, then empty slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory(Player player) {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    /** Moves what fits out of the stack; true when some of it went in. */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        // Slots go in index order, empty or matching alike; the host tops up matching stacks
        // before it uses an empty slot.
        for (int slot = 0; slot < items.length && !stack.m_41619_(); slot++) {
            ItemStack held = items[slot];
            if (held.m_41619_()) {
                items[slot] = stack.m_41777_();
                stack.m_41774_(stack.m_41613_());
            } else if (ItemStack.m_150942_(held, stack)) {
                int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                held.m_41774_(-moved);
                stack.m_41774_(moved);
            }
        }
        return stack.m_41613_() < before;
    }
}
