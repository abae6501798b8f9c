/*
 * Checks that the model the client uses for a worn Sifter cap copies the wearer's model state. A
 * humanoid model is built from the baked SifterCapModel and two of its values are set. Then the
 * cap's client item extension is asked for the head armour model and the result is compared with
 * those values.
 */
package evvomex.thesift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evvomex.thesift.client.armor.SifterCapModel;
import evvomex.thesift.item.ModItems;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.Test;

class SifterCapClientTest {
    private final LocalPlayer player = ClientTestLaunch.CLIENT.client.f_91074_;

    @Test
    void aWornSifterCapFollowsItsWearersHead() {
        ItemStack cap = new ItemStack(ModItems.SIFTER_CAP);
        HumanoidModel<LivingEntity> wearer = new HumanoidModel<>(SifterCapModel.bake());
        // One flag and one head field are set on the wearer, and the worn model must carry both.
        wearer.f_102610_ = true;
        wearer.f_102808_.f_104203_ = 0.5F;
        HumanoidModel<?> worn = (HumanoidModel<?>) IClientItemExtensions.of(cap).getGenericArmorModel(player, cap, EquipmentSlot.HEAD, wearer);
        // The result must be a separate model from the wearer that still carries the flag, so the
        // values are copied across and not shared by returning the wearer itself.
        assertTrue(worn != wearer && worn.f_102610_);
        assertEquals(0.5F, worn.f_102808_.f_104203_);
    }
}
