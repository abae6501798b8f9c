// Stand-in for the host (Minecraft 1.20.1): the items a recipe or a tempt goal accepts.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    private final TagKey<Item> tag;

    private Ingredient(TagKey<Item> tag) {
        this.tag = tag;
    }

    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(tag);
    }

    @Override
    public boolean test(ItemStack stack) {
        // A null stack throws here; Minecraft returns false for it.
        return stack.m_204117_(tag);
    }
}
