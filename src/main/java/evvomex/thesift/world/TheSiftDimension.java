/*
 * Holds the resource keys for the Sift level and its ten biomes, all under the the_sift namespace,
 * and groups the biome keys into families that callers test biome holders against. Each family
 * check is a chain of key tests on the holder, so a biome that is in no family answers false to
 * all of them.
 */
package evvomex.thesift.world;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/** The Sift's level key, its biome keys and the biome families the callers test. */
public final class TheSiftDimension {
    /**
     * The level key is built in the registry Registries.f_256858_ and every biome key in
     * f_256952_, so a biome key cannot stand in for the level key.
     */
    public static final ResourceKey<Level> LEVEL_KEY = ResourceKey.m_135785_(Registries.f_256858_, id("the_sift"));

    public static final ResourceKey<Biome> SIFT_WASTES = biome("sift_wastes");
    public static final ResourceKey<Biome> ICHOR_SNOWY_PEAKS = biome("ichor_snowy_peaks");
    public static final ResourceKey<Biome> ORGANIC_DESERT = biome("organic_desert");
    public static final ResourceKey<Biome> SOULSHALE_CAVES = biome("soulshale_caves");
    public static final ResourceKey<Biome> SIFTSLATE_CAVES = biome("siftslate_caves");
    public static final ResourceKey<Biome> OVERGROWN_CAVES = biome("overgrown_caves");
    public static final ResourceKey<Biome> CORRUPTED_SIFT = biome("corrupted_sift");
    public static final ResourceKey<Biome> CORAL_FOREST = biome("coral_forest");
    public static final ResourceKey<Biome> CORAL_MEADOW = biome("coral_meadow");
    public static final ResourceKey<Biome> OVERGROWN_FOREST = biome("overgrown_forest");

    private TheSiftDimension() {
    }

    /**
     * Every key here shares the the_sift namespace, the same one ModWorldgen builds its ids in.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("the_sift", path);
    }

    private static ResourceKey<Biome> biome(String path) {
        return ResourceKey.m_135785_(Registries.f_256952_, id(path));
    }

    /**
     * Overgrown forest and overgrown caves both count, so surface and cave features alike pass
     * this test.
     */
    public static boolean isOvergrownBiome(Holder<Biome> biome) {
        return biome.m_203565_(OVERGROWN_FOREST) || biome.m_203565_(OVERGROWN_CAVES);
    }

    public static boolean isCoralBiome(Holder<Biome> biome) {
        return biome.m_203565_(CORAL_FOREST) || biome.m_203565_(CORAL_MEADOW);
    }

    public static boolean isOrganicDesert(Holder<Biome> biome) {
        return biome.m_203565_(ORGANIC_DESERT);
    }

    /** The surface biomes whose rock is soulshale: the coral biomes and the organic desert. */
    public static boolean isGrimSurfaceBiome(Holder<Biome> biome) {
        return isCoralBiome(biome) || isOrganicDesert(biome);
    }

    /**
     * Overgrown caves belong to both this family and the overgrown family, so one column can match
     * both tests.
     */
    public static boolean isCaveBiome(Holder<Biome> biome) {
        return biome.m_203565_(SOULSHALE_CAVES) || biome.m_203565_(SIFTSLATE_CAVES) || biome.m_203565_(OVERGROWN_CAVES);
    }
}
