// Stand-in for the host (Minecraft 1.20.1): the item tints by item; the vanilla defaults are not rebuilt.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemColors {
    private final Map<Item, ItemColor> f_92674_ = new HashMap<>();

    public int m_92676_(ItemStack stack, int layer) {
        ItemColor color = f_92674_.get(stack.m_41720_());
        return color == null ? -1 : color.m_92671_(stack, layer);
    }

    public void m_92689_(ItemColor color, ItemLike... items) {
        for (ItemLike item : items) f_92674_.put(item.m_5456_(), color);
    }
}
