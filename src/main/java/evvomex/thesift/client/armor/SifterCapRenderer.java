/*
 * Supplies a Forge client item extension whose armor model is a HumanoidModel baked once from
 * SifterCapModel. On each request it copies state from the model the armor pipeline passes in,
 * then returns that same cached model.
 */
package evvomex.thesift.client.armor;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Item extension that exposes only the cap part to the vanilla armor pipeline. */
public final class SifterCapRenderer {
    private SifterCapRenderer() {}

    public static IClientItemExtensions extension() {
        return new IClientItemExtensions() {
            // Built on the first getGenericArmorModel call and reused for every later call on this
            // extension instance.
            private HumanoidModel<LivingEntity> model;

            @Override
            public Model getGenericArmorModel(LivingEntity wearer, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
                if (model == null) {
                    model = new HumanoidModel(SifterCapModel.bake());
                    model.m_8009_(false);
                }
                // Copies the original's state onto the cached model on every call, so the cap
                // follows the wearer instead of keeping its state from creation.
                model.f_102610_ = original.f_102610_;
                model.f_102808_.m_104315_(original.f_102808_);
                model.f_102808_.f_233553_ = original.f_102808_.f_233553_;
                model.f_102808_.f_233554_ = original.f_102808_.f_233554_;
                model.f_102808_.f_233555_ = original.f_102808_.f_233555_;
                model.f_102808_.f_104207_ = original.f_102808_.f_104207_;
                return model;
            }
        };
    }
}
