/*
 * Grants the mod's advancements from game hooks. award looks an advancement up by its the_sift id
 * and grants each of its criteria, and awardNearby does the same for every player in a level
 * within a radius. The jukebox and planting hooks decide when a situation qualifies. No state is
 * kept; everything is read from the server, player and level passed in.
 */
package evvomex.thesift.advancement;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.item.ModItems;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * The mod's scripted advancements: each has one "event" criterion that only this code awards.
 */
public final class ModAdvancements {
    /** A jukebox's song is heard this far away. */
    private static final double JUKEBOX_RANGE = 64.0;

    private ModAdvancements() {}

    /** Awards the_sift:<path> with every criterion still open; nothing when it is missing or done. */
    public static void award(ServerPlayer player, String path) {
        // The id becomes the_sift:path, so the path carries any folder, as in the_sift/wellspring,
        // and a missing id returns before the loop.
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("the_sift", path));
        if (advancement == null) return;
        // Every criterion key is granted in turn, so an advancement with several criteria is
        // completed in one call.
        for (String criterion : advancement.m_138325_().keySet()) player.m_8960_().m_135988_(advancement, criterion);
    }

    public static void awardNearby(ServerLevel level, Vec3 centre, double radius, String path) {
        // Compares squared distances to avoid a square root: with radius 64 the bound is 4096, and
        // a player exactly on the boundary still counts.
        for (ServerPlayer player : level.m_8795_(player -> player.m_20182_().m_82557_(centre) <= radius * radius)) award(player, path);
    }

    /** Runs every jukebox tick on both sides, so the cheap checks come first. */
    public static void onJukeboxTick(Level level, BlockPos pos, JukeboxBlockEntity jukebox) {
        // The ServerLevel test fails on the client, so only server ticks reach the jukebox and
        // disc checks and the award.
        if (level instanceof ServerLevel serverLevel && jukebox.m_272025_()
                && jukebox.m_272036_().m_150930_(ModItems.MUSIC_DISC_WELLSPRING)) {
            awardNearby(serverLevel, Vec3.m_82512_(pos), JUKEBOX_RANGE, "the_sift/wellspring");
        }
    }

    /** A seeded plant placed on the living sculk soil. */
    public static void onSeedsPlanted(ServerPlayer player, BlockPos pos) {
        // The plant is read at pos and the soil from the block beneath it, so this must run after
        // the plant is already in the world.
        Block plant = player.m_9236_().m_8055_(pos).m_60734_();
        BlockState soil = player.m_9236_().m_8055_(pos.m_7495_());
        // Only crop, stem and pitcher-crop blocks count, and only on the four healthy sculk soils;
        // ROYAL_SCULK and any other ground give nothing.
        if ((plant instanceof CropBlock || plant instanceof StemBlock || plant instanceof PitcherCropBlock)
                && (soil.m_60713_(ModBlocks.HEALTHY_SCULK) || soil.m_60713_(ModBlocks.HEALTHY_SCULK_CARTILAGE)
                || soil.m_60713_(ModBlocks.HEALTHY_SCULK_PORES) || soil.m_60713_(ModBlocks.DRY_HEALTHY_SCULK))) {
            award(player, "the_sift/living_soil");
        }
    }
}
