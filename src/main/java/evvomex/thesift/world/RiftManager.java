/*
 * tryPlaceCreativeRift checks a flat opening, places three light blocks, hands them to
 * RiftLightCleanup with the rift's expiry tick, and only then spawns a configured RiftEntity.
 * axisFromFacing supplies its orientation argument from the player's facing. Whether the rift
 * leads into or out of The Sift depends only on the level it opens in.
 */
package evvomex.thesift.world;

import java.util.List;

import evvomex.thesift.entity.ModEntities;
import evvomex.thesift.entity.RiftEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Opens rifts: the rift entity and its three light blocks, which RiftLightCleanup removes once the rift expires. */
public final class RiftManager {
    /** A creative rift stays open for a minute. */
    private static final int CREATIVE_RIFT_TICKS = 1200;

    private RiftManager() {}

    /** A rift faces the player, so its long axis runs across the facing: along X when facing north or south. */
    public static boolean axisFromFacing(Direction horizontal) {
        // Example: facing north lies on the Z axis, so this returns true and the rift runs along
        // X; facing east returns false and it runs along Z.
        return horizontal.m_122434_() == Direction.Axis.Z;
    }

    /**
     * Opens a rift anchored at origin, into The Sift or, from inside it, out of it. Its opening,
     * seven blocks along the axis and five high, must be air or water; otherwise nothing is placed.
     */
    public static boolean tryPlaceCreativeRift(ServerLevel level, BlockPos origin, boolean longAlongX) {
        Direction along = longAlongX ? Direction.EAST : Direction.SOUTH;
        // Example: origin (10, 64, 10) along X checks x 7 to 13 and y 64 to 68 at z 10, 35 blocks.
        // The whole opening is checked before anything is placed, so a refusal leaves the world
        // untouched.
        for (BlockPos pos : BlockPos.m_121940_(origin.m_5484_(along, -3), origin.m_5484_(along, 3).m_6630_(4))) {
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && !state.m_60713_(Blocks.f_49990_)) return false;
        }
        // The lights and the entity share this expiry, 1200 ticks after the level's current time.
        long expires = level.m_46467_() + CREATIVE_RIFT_TICKS;
        // The light slots RiftLightCleanup knows: two above the anchor and three to either side.
        BlockPos center = origin.m_6630_(2);
        // With the example origin these are (7, 66, 10), (10, 66, 10) and (13, 66, 10), the two
        // ends and the middle of the opening.
        List<BlockPos> lights = List.of(center.m_5484_(along, -3), center, center.m_5484_(along, 3));
        for (BlockPos pos : lights) {
            // A light in water is waterlogged, so the water comes back when the light goes.
            level.m_7731_(pos, Blocks.f_152480_.m_49966_().m_61124_(BlockStateProperties.f_61362_, level.m_8055_(pos).m_60713_(Blocks.f_49990_)), 3);
        }
        RiftLightCleanup.track(level, lights, expires);
        RiftEntity rift = ModEntities.RIFT.m_20615_(level);
        // The third argument is true whenever the level is not The Sift, so a rift opened outside
        // leads in and one opened inside leads out.
        rift.configure(origin, longAlongX, !level.m_46472_().equals(TheSiftDimension.LEVEL_KEY), 0, expires);
        level.m_7967_(rift);
        // Reached only after all three lights and the rift have been placed.
        return true;
    }
}
