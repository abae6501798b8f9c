/*
 * Builds the_sift resource ids for themed main portals and abandoned portal templates, treating
 * any biome name outside the known set as sift_wastes. Locate ids and template paths are parsed
 * back into biome names. Landmark kinds are derived by upper-casing the biome into an
 * ABANDONED_PORTAL_ enum constant name. indexLegacyAbandoned walks the recorded abandoned main
 * portal positions and tags each untagged one with the kind for the biome sampled there.
 */
package evvomex.thesift.world;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import evvomex.thesift.worldgen.SiftLandmarkTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;

/** Shared portal ids for the themed main portals and their seven abandoned-variant parts. */
public final class SiftPortalVariants {
    private static final Set<String> BIOMES = Set.of("sift_wastes", "overgrown_clearing", "overgrown_forest",
            "ichor_snowy_peaks", "siftslate_caves", "overgrown_caves", "soulshale_caves", "organic_desert",
            "coral_meadow", "coral_forest", "corrupted_sift");

    /**
     * Variant numbers appended to abandoned template ids; the caller's index is wrapped into this
     * array, so 7 gives 1 and -1 gives 10.
     */
    private static final int[] ABANDONED_VARIANTS = {1, 3, 4, 7, 8, 9, 10};

    private SiftPortalVariants() {
    }

    /**
     * Any name not in BIOMES, including vanilla biome paths, falls back to sift_wastes.
     */
    public static String biome(String path) {
        return BIOMES.contains(path) ? path : "sift_wastes";
    }

    public static ResourceLocation main(String biome) {
        return id("main_portal_" + biome(biome));
    }

    /**
     * For example ("coral_forest", 2) yields the_sift:abandoned_portal_coral_forest_4.
     */
    public static ResourceLocation abandoned(String biome, int variant) {
        return id("abandoned_portal_" + biome(biome) + "_"
                + ABANDONED_VARIANTS[Math.floorMod(variant, ABANDONED_VARIANTS.length)]);
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("the_sift", path);
    }

    public static List<String> abandonedBiomes() {
        return List.of("sift_wastes", "overgrown_clearing", "overgrown_forest", "ichor_snowy_peaks",
                "siftslate_caves", "overgrown_caves", "soulshale_caves", "organic_desert",
                "coral_meadow", "coral_forest", "corrupted_sift");
    }

    /**
     * Locale.ROOT keeps the constant name independent of the default locale, so "organic_desert"
     * always becomes ABANDONED_PORTAL_ORGANIC_DESERT.
     */
    public static SiftLandmarkTracker.Kind abandonedKind(String biome) {
        return SiftLandmarkTracker.Kind.valueOf(
                "ABANDONED_PORTAL_" + biome(biome).toUpperCase(Locale.ROOT));
    }

    public static String abandonedLocateId(String biome) {
        return "the_sift:abandoned_main_portal_" + biome(biome);
    }

    /**
     * Unlike biome(), this returns null rather than a fallback when the prefix is missing or the
     * biome is unknown.
     */
    public static String abandonedLocateBiome(String id) {
        String prefix = "the_sift:abandoned_main_portal_";
        if (!id.startsWith(prefix)) {
            return null;
        }
        String biome = id.substring(prefix.length());
        return BIOMES.contains(biome) ? biome : null;
    }

    /**
     * Only the last underscore is cut, so abandoned_portal_coral_meadow_9 yields coral_meadow; the
     * path must carry the prefix and a trailing _variant.
     */
    public static String abandonedTemplateBiome(String path) {
        return biome(path.substring("abandoned_portal_".length(),
                path.lastIndexOf('_')));
    }

    public static int abandonedCount(String biome) {
        return ABANDONED_VARIANTS.length;
    }

    /** Records a biome-specific landmark for each abandoned main portal that has none yet. */
    public static void indexLegacyAbandoned(ServerLevel level) {
        RandomState random = level.m_7726_().m_214994_();
        BiomeSource source = level.m_7726_().m_8481_().m_62218_();
        for (BlockPos pos : SiftLandmarkTracker.snapshot(SiftLandmarkTracker.Kind.ABANDONED_MAIN_PORTAL)) {
            // A position counts as indexed once any biome-specific kind holds it, so repeated
            // calls neither retag nor duplicate.
            boolean indexed = false;
            for (String biome : BIOMES) {
                if (SiftLandmarkTracker.hasRecorded(abandonedKind(biome), pos)) {
                    indexed = true;
                    break;
                }
            }
            if (indexed) {
                continue;
            }

            // Block coordinates are shifted right by two because biomes are sampled per 4-block
            // cell, so x=13 becomes 3.
            Holder<Biome> biome = source.m_203407_(pos.m_123341_() >> 2,
                    pos.m_123342_() >> 2, pos.m_123343_() >> 2, random.m_224579_());
            // orElseThrow fails for a holder without a key; a biome outside BIOMES is recorded
            // under the sift_wastes kind.
            String path = biome.m_203543_().orElseThrow().m_135782_().m_135815_();
            SiftLandmarkTracker.record(abandonedKind(path), pos);
        }
    }
}
