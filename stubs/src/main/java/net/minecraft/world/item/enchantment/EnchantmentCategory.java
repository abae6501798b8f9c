// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.item.enchantment;

/**
 * One value only; Minecraft's has many, each judging which items fit.
 */
public enum EnchantmentCategory {
    ARMOR_CHEST
}
