// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.item.enchantment;

/**
 * Carries no weight from rarity, unlike Minecraft's.
 */
public class EnchantmentInstance {
    public final Enchantment f_44947_;
    public final int f_44948_;

    public EnchantmentInstance(Enchantment enchantment, int level) {
        this.f_44947_ = enchantment;
        this.f_44948_ = level;
    }
}
