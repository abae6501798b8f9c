/*
 * Declares the monarch painting variant, defers its registration until the registry event, and
 * builds an item stack tagged with that variant.
 */
package evvomex.thesift.painting;

import evvomex.thesift.platform.ModRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ModPaintings {
    public static final ResourceKey<PaintingVariant> MONARCH = ResourceKey.m_135785_(Registries.f_256836_,
            new ResourceLocation("the_sift", "monarch"));

    private ModPaintings() {}

    /**
     * Queues a 48 by 48 variant under MONARCH. The setter ignores the built value because later
     * code refers to the variant only through the key.
     */
    public static void bootstrap() {
        ModRegistration.defer(BuiltInRegistries.f_257051_, MONARCH, () ->
                new PaintingVariant(48, 48), variant -> {});
    }

    /**
     * Each call returns a new stack whose EntityTag compound names the painting entity and stores
     * the MONARCH location as the variant string.
     */
    public static ItemStack monarch() {
        ItemStack stack = new ItemStack(Items.f_42487_);
        CompoundTag entity = new CompoundTag();
        entity.m_128359_("id", "minecraft:painting");
        entity.m_128359_("variant", MONARCH.m_135782_().toString());
        stack.m_41700_("EntityTag", entity);
        return stack;
    }
}
