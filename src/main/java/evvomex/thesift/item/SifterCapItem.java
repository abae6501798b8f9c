/*
 * Defines a helmet-slot armour piece with leather stats. It always reports one fixed texture path,
 * whatever the entity, slot or layer type. It supplies its own client rendering extension from
 * `SifterCapRenderer`.
 */
package evvomex.thesift.item;

import java.util.function.Consumer;

import evvomex.thesift.client.armor.SifterCapRenderer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Leather helmet-slot cap with a custom client renderer. */
public final class SifterCapItem extends ArmorItem {

    public SifterCapItem(Properties props) {
        super(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, props);
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity,
                                   EquipmentSlot slot, String type) {
        // The same texture is returned for every stack, slot and overlay type.
        return "the_sift:textures/models/armor/sifter_cap.png";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(SifterCapRenderer.extension());
    }
}
