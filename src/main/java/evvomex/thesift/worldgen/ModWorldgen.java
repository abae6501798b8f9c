package evvomex.thesift.worldgen;

import java.util.function.Consumer;
import java.util.function.Supplier;

import evvomex.thesift.platform.ModRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.SpringConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

/**
 * The mod's features, structure types and processor types, filled on Forge's RegisterEvent. The
 * features whose classes are not yet in the build are registered as they come.
 */
public final class ModWorldgen {
    public static Feature<SpringConfiguration> ICHOR_CAVE_SPRING;
    public static StructureProcessorType<SculkersLairProcessor> SCULKERS_LAIR_PROCESSOR;

    private ModWorldgen() {
    }

    public static void bootstrap() {
        feature("ichor_cave_spring", SiftIchorCaveSpringFeature::new, f -> ICHOR_CAVE_SPRING = f);
        ModRegistration.defer(BuiltInRegistries.f_256897_, id("sculkers_lair"),
                () -> (StructureProcessorType<SculkersLairProcessor>) () -> SculkersLairProcessor.CODEC,
                p -> SCULKERS_LAIR_PROCESSOR = p);
    }

    private static ResourceLocation id(String name) {
        return new ResourceLocation("the_sift", name);
    }

    private static <F extends Feature<?>> void feature(String name, Supplier<F> factory, Consumer<F> setter) {
        ModRegistration.defer(BuiltInRegistries.f_256810_, id(name), factory, setter);
    }
}
