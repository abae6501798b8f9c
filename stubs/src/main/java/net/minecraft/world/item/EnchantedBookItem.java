// Stand-in for the host (Minecraft 1.20.1): a book holding stored enchantments.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.f_42690_);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(BuiltInRegistries.f_256876_.m_7981_(instance.f_44947_)));
        // Stored as an int here; Minecraft writes the level as a short.
        entry.m_128405_("lvl", instance.f_44948_);
        ListTag list = new ListTag();
        list.add(entry);
        book.m_41700_("StoredEnchantments", list);
        return book;
    }
}
