/*
 * Invisible portal block with an AXIS and an ACTIVE property; AXIS selects a thin slab shape used
 * both for collision and for the portal tests. When level.f_46443_ is false, m_7892_ passes an
 * entity to SiftTeleportManager.onPortalContact, but only if intersectsPortal finds its box
 * overlapping the slab. crossesPortal is a separate swept test for movement between a previous
 * point and the entity's current one. Each block owns a SiftPortalBlockEntity that is ticked
 * through SiftPortalBlockEntity.tick. m_142387_ does its particle work only when level.f_46443_ is
 * true.
 */
package evvomex.thesift.block;

import evvomex.thesift.block.entity.SiftPortalBlockEntity;
import evvomex.thesift.particle.ModParticles;
import evvomex.thesift.world.SiftTeleportManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SiftPortalBlock extends BaseEntityBlock {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61364_;
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    /**
     * Coordinates are in sixteenths of a block, so X_SHAPE is full size in x and y but spans only
     * 0.25 to 0.75 in z; Z_SHAPE is the same slab turned to span 0.25 to 0.75 in x.
     */
    private static final VoxelShape X_SHAPE = Block.m_49796_(0.0D, 0.0D, 4.0D, 16.0D, 16.0D, 12.0D);
    private static final VoxelShape Z_SHAPE = Block.m_49796_(4.0D, 0.0D, 0.0D, 12.0D, 16.0D, 16.0D);

    /**
     * An inactive portal never matches. Otherwise the test uses the slab's bounding box moved to
     * pos, so any overlap of the entity box with it counts.
     */
    public static boolean intersectsPortal(Entity entity, BlockPos pos, BlockState state) {
        if (!state.m_61143_(ACTIVE)) {
            return false;
        }

        VoxelShape shape = state.m_61143_(AXIS) == Direction.Axis.X ? X_SHAPE : Z_SHAPE;
        return entity.m_20191_().m_82381_(shape.m_83215_().m_82338_(pos));
    }

    /**
     * Returns true only when from lies outside the trigger and the segment from from to the
     * entity's m_20182_ position hits it. Example: an X portal at the origin and a 0.6-wide
     * entity. A move from z = -0.5 to z = 0.5 enters at z = -0.05, giving true. A move starting at
     * z = 0.0 is already inside, giving false.
     */
    public static boolean crossesPortal(Entity entity, BlockPos pos, BlockState state, Vec3 from) {
        if (!state.m_61143_(ACTIVE)) {
            return false;
        }

        VoxelShape shape = state.m_61143_(AXIS) == Direction.Axis.X ? X_SHAPE : Z_SHAPE;
        // The trigger is the set of feet positions whose box would touch the slab. For a 0.6 × 1.8
        // entity on an X portal, the trigger runs from -0.3 to 1.3 in x, -0.05 to 1.05 in z, and
        // -1.8 to 1.0 in y, all relative to pos.
        double halfWidth = entity.m_20205_() * 0.5D;
        AABB trigger = shape.m_83215_().m_82338_(pos)
                .m_82377_(halfWidth, 0.0D, halfWidth)
                .m_82363_(0.0D, -entity.m_20206_(), 0.0D);
        return !trigger.m_82390_(from) && trigger.m_82371_(from, entity.m_20182_()).isPresent();
    }

    /**
     * The block check runs first, so ACTIVE is read only from this block's own states.
     */
    public static boolean isActivePortal(BlockState state) {
        return state.m_60713_(ModBlocks.SIFT_PORTAL) && state.m_61143_(ACTIVE);
    }

    public SiftPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new portal defaults to the X axis and ACTIVE true, so it is live until a state sets it
        // otherwise.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(AXIS, Direction.Axis.X)
                .m_61124_(ACTIVE, true));
    }

    /**
     * AXIS and ACTIVE must both be registered here, because the default state and every m_61143_
     * read in this class use them.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS, ACTIVE);
    }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SiftPortalBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is bound to ModBlocks.SIFT_PORTAL_BLOCK_ENTITY and forwards every call to the
        // static SiftPortalBlockEntity.tick.
        return m_152132_(type, ModBlocks.SIFT_PORTAL_BLOCK_ENTITY,
                (tickLevel, tickPos, tickState, blockEntity) -> SiftPortalBlockEntity.tick(tickLevel, tickPos, tickState, blockEntity));
    }

    @Override public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.f_46443_ && intersectsPortal(entity, pos, state)) {
            SiftTeleportManager.onPortalContact(entity);
        }
    }

    @Override
    public void m_142387_(Level level, Player player, BlockPos pos, BlockState state) {
        if (!level.f_46443_) return;

        RandomSource random = level.m_213780_();
        // Spawns 48 particles at random points inside the block cube. Horizontal speeds fall
        // within ±0.09. Vertical speed runs from -0.027 to 0.153, because (r - 0.15) * 0.18 shifts
        // most values upward.
        for (int i = 0; i < 48; i++) {
            double x = pos.m_123341_() + random.m_188500_();
            double y = pos.m_123342_() + random.m_188500_();
            double z = pos.m_123343_() + random.m_188500_();
            double xd = (random.m_188500_() - 0.5D) * 0.18D;
            double yd = (random.m_188500_() - 0.15D) * 0.18D;
            double zd = (random.m_188500_() - 0.5D) * 0.18D;
            level.m_7106_(ModParticles.SIFT_PARALLAX.get(), x, y, z, xd, yd, zd);
        }
    }

    /**
     * Uses the same AXIS-chosen slab as the portal tests; ACTIVE does not change the collision
     * shape.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.m_61143_(AXIS) == Direction.Axis.X ? X_SHAPE : Z_SHAPE;
    }
}
