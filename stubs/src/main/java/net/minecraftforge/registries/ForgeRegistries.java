// Stand-in for the host (Forge 47): Forge's views of the registries the mod names, and Forge's own fluid type registry, which joins the
// game's registries (so its RegisterEvent is posted) when this class loads.
package net.minecraftforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.wrap(BuiltInRegistries.f_256975_);
    public static final IForgeRegistry<Fluid> FLUIDS = ForgeRegistry.wrap(BuiltInRegistries.f_257020_);
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.wrap(BuiltInRegistries.f_257033_);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = ForgeRegistry.wrap(BuiltInRegistries.f_256876_);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.wrap(BuiltInRegistries.f_257034_);
    /**
     * Here the fluid type registry joins the game's root registry when this class loads; Forge
     * builds its registries through its own registry manager.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final IForgeRegistry<FluidType> FLUID_TYPES = ForgeRegistry.wrap((Registry<FluidType>) Registry.m_122965_((Registry) BuiltInRegistries.f_257047_,
            Keys.FLUID_TYPES.m_135782_(), new MappedRegistry<>(Keys.FLUID_TYPES)));

    public static final class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = ResourceKey.m_135788_(new ResourceLocation("forge", "fluid_type"));
    }
}
