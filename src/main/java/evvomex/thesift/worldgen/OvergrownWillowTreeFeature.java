/*
 * Places overgrown willows from structure templates, either during world generation or from a
 * group of saplings. Generation picks a random column in the chunk, checks the biome and floor,
 * and goes through placeAt, which adds the portal and ground checks. Sapling growth clears the
 * group and calls place directly. place loads a template, centres it on the root, rotates it at
 * random, and refuses it when its box leaves the bounds or touches a camp.
 */
package evvomex.thesift.worldgen;

import java.util.Optional;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * The overgrown willow, twin of the ash willow: templates overgrown_willow_1 to 6 are large and 7
 * is small; it stands on overgrown surface floors, in lush caves and on its saplings.
 */
public final class OvergrownWillowTreeFeature extends Feature<NoneFeatureConfiguration> {
    public OvergrownWillowTreeFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        // Masking with ~15 snaps to the chunk's minimum corner before adding 0 to 15, so 37
        // becomes 32 and -5 becomes -16, and the root stays inside this chunk.
        int x = (context.m_159777_().m_123341_() & ~15) + random.m_188503_(16);
        int z = (context.m_159777_().m_123343_() & ~15) + random.m_188503_(16);
        // The root is one above the rock top, so root.below is the floor that the biome and floor
        // checks examine.
        BlockPos root = new BlockPos(x, SiftCaveHabitat.rockTop(level, x, z) + 1, z);
        if (!TheSiftDimension.isOvergrownBiome(level.m_204166_(root.m_7495_())) || !SiftCaveHabitat.surfaceTreeFloor(level, root.m_7495_())) return false;
        // As with the ash willow, 72% of trees are large.
        return placeAt(level, random, root, SiftWorldgenBounds.aroundWithNeighbourMargin(root), random.m_188501_() < 0.72F);
    }

    public static boolean hasSaplingGroup(LevelReader level, BlockPos pos) {
        // The 3 x 3 group is tried first, matching the order growFromSapling uses.
        return saplingCorner(level, pos, 3) != null || saplingCorner(level, pos, 2) != null;
    }

    /** A 3 x 3 group grows a large tree, a 2 x 2 group a small one; failed saplings come back. */
    public static boolean growFromSapling(ServerLevel level, RandomSource random, BlockPos pos) {
        // size is 3 when any 3 x 3 group contains pos, else 2; when no 2 x 2 group exists either,
        // corner is null and nothing is changed.
        int size = saplingCorner(level, pos, 3) != null ? 3 : 2;
        BlockPos corner = saplingCorner(level, pos, size);
        if (corner == null) return false;
        // The saplings are removed before placing so the template can fill their cells; if
        // placement fails, every cell of the group gets a sapling back with update flags 3.
        for (BlockPos sapling : BlockPos.m_121940_(corner, corner.m_7918_(size - 1, 0, size - 1))) level.m_7471_(sapling, false);
        // The tree grows from the group's minimum corner rather than the sapling that triggered
        // it, and the bounds are taken around that corner.
        boolean grown = place(level, random, corner, SiftWorldgenBounds.aroundWithNeighbourMargin(corner), size == 3);
        if (!grown) for (BlockPos sapling : BlockPos.m_121940_(corner, corner.m_7918_(size - 1, 0, size - 1)))
            level.m_7731_(sapling, ModBlocks.OVERGROWN_WILLOW_SAPLING.m_49966_(), 3);
        return grown;
    }

    private static BlockPos saplingCorner(LevelReader level, BlockPos pos, int size) {
        // Tries every corner from which a size x size square still covers pos, so pos may sit
        // anywhere in the group; for size 3 that is dx and dz from -2 to 0, nine corners, and the
        // first full square wins.
        for (int dx = 1 - size; dx <= 0; dx++) for (int dz = 1 - size; dz <= 0; dz++) {
            BlockPos corner = pos.m_7918_(dx, 0, dz);
            boolean complete = true;
            for (BlockPos p : BlockPos.m_121940_(corner, corner.m_7918_(size - 1, 0, size - 1)))
                complete &= level.m_8055_(p).m_60713_(ModBlocks.OVERGROWN_WILLOW_SAPLING);
            if (complete) return corner;
        }
        return null;
    }

    /** As for the ash willow, callers other than saplings come with the portal and ground checks here. */
    static boolean placeAt(WorldGenLevel level, RandomSource random, BlockPos root, SiftWorldgenBounds bounds, boolean large) {
        if (SiftFeaturePlacementGuard.intersectsPortal(root, 12) || !SiftLandmarkTerrain.isGround(level.m_8055_(root.m_7495_()))) return false;
        return place(level, random, root, bounds, large);
    }

    /** Places a random rotation of a template centred on root, inside bounds and clear of camps. */
    private static boolean place(WorldGenLevel level, RandomSource random, BlockPos root, SiftWorldgenBounds bounds, boolean large) {
        // Large trees roll templates 1 to 6; small trees always use template 7.
        ResourceLocation id = new ResourceLocation("the_sift", "overgrown_willow_" + (large ? 1 + random.m_188503_(6) : 7));
        Optional<StructureTemplate> template = level.m_6018_().m_215082_().m_230407_(id);
        // A missing template refuses the tree instead of throwing, so sapling growth puts its
        // saplings back.
        if (template.isEmpty()) return false;
        // The pivot is half the template's x and z size: for a 9 by 9 template it is (4, 0, 4),
        // and origin sits 4 blocks back on each axis. Rotating about that same pivot keeps root at
        // the template's centre for every rotation.
        BlockPos pivot = new BlockPos(template.get().m_163801_().m_123341_() / 2, 0, template.get().m_163801_().m_123343_() / 2);
        BlockPos origin = root.m_121996_(pivot);
        StructurePlaceSettings settings = new StructurePlaceSettings().m_74379_(Rotation.m_221990_(random)).m_74385_(pivot).m_230324_(random);
        BoundingBox box = template.get().m_74633_(settings, origin);
        // Only the x and z of the box's two corners are checked against bounds, so height is not
        // limited here.
        if (!bounds.contains(box.m_162395_(), box.m_162398_()) || !bounds.contains(box.m_162399_(), box.m_162401_())
                || SiftCampProtection.intersects(level, box)) return false;
        return template.get().m_230328_(level, origin, origin, settings, random, 2);
    }
}
