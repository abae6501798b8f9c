/*
 * Registers the mod's world-generation features, two structure processor types and one structure
 * type, each through ModRegistration.defer with a name, a factory and a setter. The public static
 * fields are assigned only inside those setters, so they hold null until the setters are called.
 * Some features are given setters that do nothing, so they get a registry name but no field here.
 */
package evvomex.thesift.worldgen;

import java.util.function.Consumer;
import java.util.function.Supplier;

import evvomex.thesift.platform.ModRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SpringConfiguration;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

/**
 * The mod's features, structure types and processor types, filled on Forge's RegisterEvent.
 */
public final class ModWorldgen {
    /**
     * None of these fields is assigned at its declaration; code that reads them before the
     * deferred setters have run gets null.
     */
    public static Feature<SpringConfiguration> ICHOR_CAVE_SPRING;
    public static Feature<NoneFeatureConfiguration> ASH_WILLOW_TREE;
    public static Feature<NoneFeatureConfiguration> OVERGROWN_WILLOW_TREE;
    public static Feature<NoneFeatureConfiguration> ORGANIC_RIB_FOSSIL;
    public static Feature<NoneFeatureConfiguration> CAVE_ENTRANCE;
    public static Feature<NoneFeatureConfiguration> CAVE_GEOLOGY;
    public static Feature<NoneFeatureConfiguration> CAVE_VEGETATION;
    public static Feature<NoneFeatureConfiguration> CAVE_WILLOW;
    public static Feature<NoneFeatureConfiguration> SIFT_FLOWER_PATCH;
    public static Feature<NoneFeatureConfiguration> SAUCER_BLOOM_PATCH;
    public static Feature<NoneFeatureConfiguration> STRATA_RIM;
    public static Feature<NoneFeatureConfiguration> STRATA_SUPPORT;
    public static Feature<NoneFeatureConfiguration> STRATA_UNDERGROWTH;
    public static Feature<NoneFeatureConfiguration> SOULSHALE_SHELTER;
    public static Feature<NoneFeatureConfiguration> SOULSHALE_TOWER;
    public static Feature<NoneFeatureConfiguration> MONOLITH;
    public static Feature<NoneFeatureConfiguration> SURFACE_SCULK_REGION;
    public static StructureProcessorType<SculkersLairProcessor> SCULKERS_LAIR_PROCESSOR;
    public static StructureProcessorType<CampCoralVinesProcessor> CAMP_CORAL_VINES;
    public static StructureType<SculkersLairStructure> SCULKERS_LAIR;

    private ModWorldgen() {
    }

    /**
     * Each call pairs a name with a factory for a fresh instance. The processor type and the
     * structure type can both be named sculkers_lair because they go to different registries,
     * f_256897_ and f_256763_.
     */
    public static void bootstrap() {
        feature("ichor_cave_spring", SiftIchorCaveSpringFeature::new, f -> ICHOR_CAVE_SPRING = f);
        feature("ash_willow_tree", AshWillowTreeFeature::new, f -> ASH_WILLOW_TREE = f);
        feature("overgrown_willow_tree", OvergrownWillowTreeFeature::new, f -> OVERGROWN_WILLOW_TREE = f);
        feature("organic_rib_fossil", OrganicRibFossilFeature::new, f -> ORGANIC_RIB_FOSSIL = f);
        feature("cave_entrance", SiftCaveEntranceFeature::new, f -> CAVE_ENTRANCE = f);
        feature("cave_geology", SiftCaveGeologyFeature::new, f -> CAVE_GEOLOGY = f);
        feature("cave_vegetation", SiftCaveVegetationFeature::new, f -> CAVE_VEGETATION = f);
        feature("cave_willow", SiftCaveWillowFeature::new, f -> CAVE_WILLOW = f);
        feature("sift_flower_patch", SiftFlowerPatchFeature::new, f -> SIFT_FLOWER_PATCH = f);
        // One class backs two features: the no-argument constructor for sift_flower_patch and a
        // true flag for saucer_bloom_patch, giving two separate instances under two names.
        feature("saucer_bloom_patch", () -> new SiftFlowerPatchFeature(true), f -> SAUCER_BLOOM_PATCH = f);
        feature("strata_rim", SiftStrataRimFeature::new, f -> STRATA_RIM = f);
        feature("strata_support", SiftStrataSupportFeature::new, f -> STRATA_SUPPORT = f);
        feature("strata_undergrowth", SiftStrataUndergrowthFeature::new, f -> STRATA_UNDERGROWTH = f);
        feature("soulshale_shelter", SoulshaleShelterFeature::new, f -> SOULSHALE_SHELTER = f);
        feature("soulshale_tower", SoulshaleTowerFeature::new, f -> SOULSHALE_TOWER = f);
        feature("monolith", SiftMonolithFeature::new, f -> MONOLITH = f);
        feature("surface_sculk_region", SiftSurfaceSculkRegionFeature::new, f -> SURFACE_SCULK_REGION = f);
        // These variants come from one class with a flag, or with an index 0, 1 or 2 for the
        // desert's ground, pools and finish; their setters are empty, so no field here keeps them.
        feature("coral_surface", () -> new CoralSurfaceFeature(false), f -> {});
        feature("coral_vegetation", () -> new CoralSurfaceFeature(true), f -> {});
        feature("organic_desert_ground", () -> new OrganicDesertFeature(0), f -> {});
        feature("organic_desert_pools", () -> new OrganicDesertFeature(1), f -> {});
        feature("organic_desert_finish", () -> new OrganicDesertFeature(2), f -> {});
        feature("cave_ichor_lake", SiftCaveIchorLakeFeature::new, f -> {});
        feature("ichor_terraces", SiftIchorTerracesFeature::new, f -> {});
        // The processor type is a lambda that returns the codec, cast so its generic type matches
        // the field; the outer supplier means the instance is built only when defer calls it.
        ModRegistration.defer(BuiltInRegistries.f_256897_, id("camp_coral_vines"),
                () -> (StructureProcessorType<CampCoralVinesProcessor>) () -> CampCoralVinesProcessor.CODEC,
                p -> CAMP_CORAL_VINES = p);
        ModRegistration.defer(BuiltInRegistries.f_256897_, id("sculkers_lair"),
                () -> (StructureProcessorType<SculkersLairProcessor>) () -> SculkersLairProcessor.CODEC,
                p -> SCULKERS_LAIR_PROCESSOR = p);
        // The structure type goes to its own registry under the same name as the lair processor.
        ModRegistration.defer(BuiltInRegistries.f_256763_, id("sculkers_lair"),
                () -> (StructureType<SculkersLairStructure>) () -> SculkersLairStructure.CODEC, t -> SCULKERS_LAIR = t);
    }

    private static ResourceLocation id(String name) {
        return new ResourceLocation("the_sift", name);
    }

    /**
     * The type parameter F ties factory and setter to one feature type, so each setter receives
     * exactly the type its field declares, with no cast.
     */
    private static <F extends Feature<?>> void feature(String name, Supplier<F> factory, Consumer<F> setter) {
        ModRegistration.defer(BuiltInRegistries.f_256810_, id(name), factory, setter);
    }
}
