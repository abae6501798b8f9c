// Stand-in for the host (Minecraft 1.20.1): the built-in registries, in the game's order, listed in REGISTRY.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;

public final class BuiltInRegistries {
    public static final Registry<Registry<?>> f_257047_ = new MappedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("root")));
    /**
     * Each registry is added empty here; the game fills each one with the vanilla entries from its
     * bootstrap.
     */
    public static final Registry<SoundEvent> f_256894_ = add(new MappedRegistry<>(Registries.f_256840_));
    public static final DefaultedRegistry<Fluid> f_257020_ = add(new DefaultedMappedRegistry<>("empty", Registries.f_256808_));
    public static final DefaultedRegistry<Block> f_256975_ = add(new DefaultedMappedRegistry<>("air", Registries.f_256747_));
    public static final Registry<Enchantment> f_256876_ = add(new MappedRegistry<>(Registries.f_256762_));
    public static final DefaultedRegistry<EntityType<?>> f_256780_ = add(new DefaultedMappedRegistry<>("pig", Registries.f_256939_));
    public static final DefaultedRegistry<Item> f_257033_ = add(new DefaultedMappedRegistry<>("air", Registries.f_256913_));
    public static final DefaultedRegistry<PaintingVariant> f_257051_ = add(new DefaultedMappedRegistry<>("kebab", Registries.f_256836_));
    public static final Registry<ParticleType<?>> f_257034_ = add(new MappedRegistry<>(Registries.f_256890_));
    public static final Registry<BlockEntityType<?>> f_257049_ = add(new MappedRegistry<>(Registries.f_256922_));
    public static final Registry<Feature<?>> f_256810_ = add(new MappedRegistry<>(Registries.f_256833_));
    public static final Registry<StructureType<?>> f_256763_ = add(new MappedRegistry<>(Registries.f_256938_));
    public static final Registry<LootItemFunctionType> f_256753_ = add(new MappedRegistry<>(Registries.f_257015_));
    public static final Registry<StructureProcessorType<?>> f_256897_ = add(new MappedRegistry<>(Registries.f_256983_));

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <R extends Registry<?>> R add(R registry) {
        return (R) Registry.m_122965_((Registry) f_257047_, registry.m_123023_().m_135782_(), registry);
    }
}
