// Stand-in for the host (Minecraft 1.20.1): the items a recipe or a tempt goal accepts.
package net.minecraft.world.item.crafting;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class Ingredient {
    private Ingredient(TagKey<Item> tag) {
    }

    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(tag);
    }
}
