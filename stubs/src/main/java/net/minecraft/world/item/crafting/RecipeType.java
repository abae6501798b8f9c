// Stand-in for the host (Minecraft 1.20.1): a kind of recipe, such as a furnace's.
package net.minecraft.world.item.crafting;

public interface RecipeType<T> {
}
