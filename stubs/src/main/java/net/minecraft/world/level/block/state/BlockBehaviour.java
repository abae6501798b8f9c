// Stand-in for the host (Minecraft 1.20.1): the behaviour a block has by default, and the state methods that ask its block.
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final boolean f_60443_;
    protected final boolean f_60446_;
    protected final boolean isAir;
    protected final boolean f_60445_;
    final MapColor mapColor;

    protected BlockBehaviour(Properties properties) {
        this.f_60443_ = properties.hasCollision;
        this.f_60446_ = properties.canOcclude;
        this.isAir = properties.isAir;
        this.f_60445_ = properties.isRandomlyTicking;
        this.mapColor = properties.mapColor;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public boolean m_6724_(BlockState state) {
        return f_60445_;
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60443_ ? state.m_60651_(level, pos, context) : Shapes.m_83040_();
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /** Scheduled ticks are not run here. */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
    }

    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isAir;
        boolean isRandomlyTicking;
        MapColor mapColor = MapColor.f_283808_;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60910_() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public Properties m_60977_() {
            isRandomlyTicking = true;
            return this;
        }

        /**
         * Strength is ignored here; the host sets destroy time and explosion resistance from it.
         */
        public Properties m_60978_(float strength) {
            return this;
        }

        public Properties m_60955_() {
            canOcclude = false;
            return this;
        }

        /**
         * Does nothing here; the host makes the block break instantly and with no resistance to
         * explosions.
         */
        public Properties m_60966_() {
            return this;
        }

        public Properties m_60996_() {
            isAir = true;
            return this;
        }

        public Properties m_284180_(MapColor color) {
            mapColor = color;
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected final Block owner;
        private final int f_60594_;

        protected BlockStateBase(Block owner, ImmutableMap<Property<?>, Comparable<?>> values, MapCodec<BlockState> codec) {
            super(owner, values, codec);
            this.owner = owner;
            this.f_60594_ = 0;
        }


        protected abstract BlockState m_7160_();

        public void m_60682_(Level level, BlockPos pos, Entity entity) {
            owner.m_7892_(m_7160_(), level, pos, entity);
        }

        public Block m_60734_() {
            return owner;
        }

        public boolean m_60713_(Block block) {
            return owner == block;
        }

        public boolean m_60795_() {
            return owner.isAir;
        }

        public boolean m_60815_() {
            return owner.f_60446_;
        }

        public boolean m_155947_() {
            return owner instanceof EntityBlock;
        }

        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return owner.m_5940_(m_7160_(), level, pos, context);
        }

        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return owner.m_5939_(m_7160_(), level, pos, context);
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return m_60742_(level, pos, CollisionContext.m_82749_());
        }

        public boolean m_60838_(BlockGetter level, BlockPos pos) {
            return m_60812_(level, pos).m_83299_().equals(Shapes.m_83144_().m_83299_());
        }

        public boolean m_280555_() {
            return !m_60812_(null, BlockPos.f_121853_).m_83281_();
        }

        public boolean m_204336_(TagKey<Block> tag) {
            return ((MappedRegistry<Block>) BuiltInRegistries.f_256975_).isInTag(tag, owner);
        }

        public MapColor m_284242_(BlockGetter level, BlockPos pos) {
            return ((BlockBehaviour) owner).mapColor;
        }

        public boolean m_60710_(LevelReader level, BlockPos pos) {
            return owner.m_7898_(m_7160_(), level, pos);
        }

        public BlockState m_60728_(Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return owner.m_7417_(m_7160_(), direction, neighbor, level, pos, neighborPos);
        }

        /** Each neighbour's shape is updated from this state, and a changed neighbour set again (no drops). */
        public void m_60701_(LevelAccessor level, BlockPos pos, int flags) {
            // Neighbours go in Direction's declared order here, not the host's west, east, north,
            // south, down, up.
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = pos.m_121945_(direction);
                BlockState neighbor = level.m_8055_(neighborPos);
                BlockState updated = neighbor.m_60728_(direction.m_122424_(), m_7160_(), level, neighborPos, pos);
                if (updated != neighbor) level.m_7731_(neighborPos, updated, flags & ~32);
            }
        }

        public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
            owner.m_6807_(m_7160_(), level, pos, oldState, movedByPiston);
        }

        public FluidState m_60819_() {
            return owner.m_5888_(m_7160_());
        }

        /**
         * Returns this state whatever the rotation; the host asks the block, which may turn its
         * facing properties.
         */
        public BlockState m_60717_(Rotation rotation) {
            return m_7160_();
        }

        /**
         * Likewise unchanged for every mirror, where the host asks the block.
         */
        public BlockState m_60715_(Mirror mirror) {
            return m_7160_();
        }

        /**
         * The direction is ignored: a state counts only if its collision shape is a full cube,
         * while the host checks the support shape of that one face.
         */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) {
            return m_60838_(level, pos);
        }

        /**
         * Only air is replaceable here; the host uses the block's replaceable flag, which some
         * blocks that are not air also set.
         */
        public boolean m_247087_() {
            return m_60795_();
        }
    }
}
