/*
 * Each public entry point picks a structure id and a search, then passes its result to answer,
 * which reports in vanilla's form. Recorded landmarks, the abandoned portals by biome, the main
 * abandoned portal and the soulshale shelter, are looked up through SiftLandmarkTracker and only
 * in The Sift. The main portal is instead searched block by block in the loaded chunks of whatever
 * level the source is in. Every search starts at the source's block position and reaches RADIUS
 * blocks.
 */
package evvomex.thesift.world;

import java.util.Comparator;
import java.util.List;

import evvomex.thesift.block.SiftPortalBlock;
import evvomex.thesift.worldgen.SiftLandmarkTracker;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Answers /locate structure for the Sift's portals and shelters with vanilla's messages. The result
 * is the distance, as vanilla's, or 0 when none is found: the caller is an injector and cannot throw.
 */
public final class SiftLocateCommand {
    /** Vanilla's structure search reaches 100 chunks. */
    private static final int RADIUS = 1600;

    private SiftLocateCommand() {}

    public static int locateAbandonedPortal(CommandSourceStack source, String biome) {
        // The biome picks both the id shown in the messages and the landmark kind, both through
        // SiftPortalVariants.
        return locateLandmark(source, SiftPortalVariants.abandonedLocateId(biome), SiftPortalVariants.abandonedKind(biome));
    }

    public static int locateAbandonedPortal(CommandSourceStack source) {
        // The biome-free form always reports the main abandoned portal kind.
        return locateLandmark(source, "the_sift:abandoned_main_portal", SiftLandmarkTracker.Kind.ABANDONED_MAIN_PORTAL);
    }

    public static int locateSoulshaleShelter(CommandSourceStack source) {
        return locateLandmark(source, "the_sift:soulshale_shelter", SiftLandmarkTracker.Kind.SOULSHALE_SHELTER);
    }

    /** The main portal is no recorded landmark: the nearest active portal block in the loaded chunks answers. */
    public static int locateMainPortal(CommandSourceStack source) {
        BlockPos origin = BlockPos.m_274446_(source.m_81371_());
        // A missing search result counts as an empty list, which leaves found null. Otherwise the
        // position closest to the origin wins, and a tie keeps the one the stream met first.
        BlockPos found = LoadedBlockSearch.find(source.m_81372_(), origin, RADIUS, SiftPortalBlock::isActivePortal).orElse(List.of())
                .stream().min(Comparator.comparingDouble(pos -> pos.m_123331_(origin))).orElse(null);
        return answer(source, "the_sift:main_portal", origin, found);
    }

    /** The landmarks are recorded for The Sift alone, so in another dimension none is found. */
    private static int locateLandmark(CommandSourceStack source, String id, SiftLandmarkTracker.Kind kind) {
        BlockPos origin = BlockPos.m_274446_(source.m_81371_());
        boolean sift = source.m_81372_().m_46472_().equals(TheSiftDimension.LEVEL_KEY);
        // Outside The Sift the tracker is never queried and found is null, so the not-found
        // message goes out.
        return answer(source, id, origin, sift ? SiftLandmarkTracker.nearestInVolume(kind, origin, RADIUS, source.m_81372_().m_141928_()) : null);
    }

    private static int answer(CommandSourceStack source, String id, BlockPos origin, BlockPos found) {
        if (found == null) {
            // The not-found case reports vanilla's failure message with the id and returns 0.
            source.m_81352_(Component.m_237110_("commands.locate.structure.not_found", id));
            return 0;
        }
        // As vanilla's structure locate: the distance is horizontal and the height is left as "~".
        double dx = found.m_123341_() - origin.m_123341_();
        double dz = found.m_123343_() - origin.m_123343_();
        // Example: origin (0, 64, 0) and found (30, 80, -40) give dx 30 and dz -40, so the
        // distance is 50, floored to a whole block. A result in the origin's own column gives 0,
        // the same value as not found.
        int distance = Mth.m_14107_(Math.sqrt(dx * dx + dz * dz));
        Component coordinates = Component.m_237110_("chat.coordinates", found.m_123341_(), "~", found.m_123343_());
        source.m_288197_(() -> Component.m_237110_("commands.locate.structure.success", id, coordinates, distance), false);
        // The return value is the same floored distance that the message shows.
        return distance;
    }
}
